package com.belvilor.surveillance;

/**
 * Result codes of the surveillance SDK.
 */
public interface BelvilorError {
}
