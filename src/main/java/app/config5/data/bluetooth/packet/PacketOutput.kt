package app.config5.data.bluetooth.packet

import java.io.ByteArrayOutputStream

/**
 * The buffer a DataMerger folds received Bluetooth packets into.
 */
class PacketOutput : ByteArrayOutputStream()
