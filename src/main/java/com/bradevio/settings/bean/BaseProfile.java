package com.bradevio.settings.bean;

import java.io.Serializable;

/**
 * Base of a camera's settings as the cloud gives them.
 */
public class BaseProfile implements Serializable {
}
