package com.zenritor.community.bluetooth

/**
 * Marks the receivers of a Bluetooth device manager's connection events.
 */
interface BleManagerCallbacks
