package com.jalvevia.cassdk.model;

/**
 * Payload of replies that carry no data.
 */
public class Empty {
}
