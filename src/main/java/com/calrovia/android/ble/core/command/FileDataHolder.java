package com.calrovia.android.ble.core.command;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the whole file into memory when constructed.
 */
public class FileDataHolder
{
    private int headerSize;
    private byte[] fileData;

    public FileDataHolder(File file)
    {
        // Uses a default header size of 120 bytes.
        this(file, 120);
    }

    public FileDataHolder(File file, int headerSize)
    {
        this.headerSize = headerSize;
        this.fileData = readFileBytes(file);
    }

    private byte[] readFileBytes(File file)
    {
        FileInputStream fileInput = null;
        byte[] bytes = null;
        try
        {
            fileInput = new FileInputStream(file);
            // The array is sized from the file length. If opening the stream fails, null is returned
            // and only the stack trace is printed.
            bytes = new byte[(int) file.length()];
            int offset = 0;
            int count;
            while (offset < bytes.length && (count = fileInput.read(bytes, offset, bytes.length - offset)) > 0)
            {
                offset += count;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (fileInput != null)
            {
                try
                {
                    fileInput.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }

    public byte[] getFileData()
    {
        return fileData;
    }

    public byte[] getFileHeader()
    {
        byte[] bytes = new byte[headerSize];
        // Bytes are copied only when the file is at least as long as the header. Otherwise the
        // result is an all-zero array of headerSize bytes, including when the file could not be
        // read.
        if (fileData != null && headerSize <= fileData.length)
        {
            System.arraycopy(fileData, 0, bytes, 0, headerSize);
        }
        return bytes;
    }
}
