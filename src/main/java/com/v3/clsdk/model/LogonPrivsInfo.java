/*
 * Plain mutable holder for four logon values: an OEM name, a software id, a status flag that
 * starts false and an interface level that starts at 0, each read and set through its own getter
 * and setter.
 */
package com.v3.clsdk.model;

public class LogonPrivsInfo
{
    public String oemName;
    public boolean status = false;

    public String softwareId;

    public int interfaceLevel = 0;

    public int getInterfaceLevel()
    {
        return interfaceLevel;
    }

    public String getOemName()
    {
        return oemName;
    }

    public String getSoftwareId()
    {
        return softwareId;
    }

    public boolean isStatus()
    {
        return status;
    }

    public void setInterfaceLevel(int interfaceLevel)
    {
        this.interfaceLevel = interfaceLevel;
    }

    public void setOemName(String oemName)
    {
        this.oemName = oemName;
    }

    public void setSoftwareId(String softwareId)
    {
        this.softwareId = softwareId;
    }

    public void setStatus(boolean status)
    {
        this.status = status;
    }

}
