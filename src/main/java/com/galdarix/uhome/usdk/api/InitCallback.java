package com.galdarix.uhome.usdk.api;

/**
 * The init callback the SDK core holds for one start.
 */
public class InitCallback {
}
