/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class MyHomeSmartSceneBean implements Serializable {
}
