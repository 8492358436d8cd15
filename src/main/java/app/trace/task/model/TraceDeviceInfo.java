/*
 * Mutable holder for device and app descriptors: brand, device and Android ids, manufacturer,
 * carrier, locale, language, country, timezone, orientation, screen resolution, storage, memory,
 * CPU ABI, build and package details, network type and a trace id. Callers fill it through setters
 * and read it back through getters; nothing is computed, checked or normalized here. All values
 * are kept as strings except orientation, so any unit or format is whatever the caller supplied.
 * Every String field starts null until its setter runs.
 */
package app.trace.task.model;

public class TraceDeviceInfo {

	private String brand;
	private String deviceId;
	private String processName;
	private String manufacturer;
	private String carrier;
	private String androidId;
    private String country;
    /**
     * The only numeric field; it reads 0 when never set.
     */
    private int orientation;
    private String language;
	private String platform;
    private String locale;
	private String sdkVersion;
	private String osVersion;
	private String timezone;
	private String appId;
	private String networkType;
	private String resolution;
	/**
	 * diskSpace and totalMemory are plain strings, so size units and formatting come entirely from
	 * whoever sets them.
	 */
	private String diskSpace;
	private String packageVersion;
	private String buildId;
	private String cpuAbi;
    private String totalMemory;
	/**
	 * Written only through setTraceId and read through getTraceId.
	 */
	private String traceId;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }


    public void setTotalMemory(String totalMemory) {
        this.totalMemory = totalMemory;
	}

	/**
	 * The parameter is named id but is stored in traceId.
	 */
	public void setTraceId(String id){
		this.traceId = id;
	}

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setDiskSpace(String diskSpace) {
        this.diskSpace = diskSpace;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * No range is enforced; any int is stored as given.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

	public String getProcessName() {
		return processName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getBrand() {
		return brand;
	}

	public String getPlatform() {
		return platform;
	}

    public String getCountry() {
        return country;
    }

    public String getResolution() {
        return resolution;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

	public String getOsVersion() {
		return osVersion;
	}

	public String getNetworkType() {
		return networkType;
	}

    public String getCarrier() {
        return carrier;
    }

	public String getAndroidId() {
		return androidId;
	}

	public String getBuildId() {
		return buildId;
	}

    public String getManufacturer() {
        return manufacturer;
    }

	public String getPackageVersion() {
        return packageVersion;
    }

	public String getCpuAbi() {
        return cpuAbi;
    }

    public String getTotalMemory() {
        return totalMemory;
	}

	public String getTraceId(){
		return traceId;
	}

    public String getTimezone() {
        return timezone;
    }


    public String getLocale() {
        return locale;
    }

    public String getDiskSpace() {
        return diskSpace;
    }

    public String getAppId() {
        return appId;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getLanguage() {
        return language;
    }

	/**
	 * The setters for processName, deviceId and brand sit here at the end, apart from the other
	 * setters.
	 */
	public void setProcessName(String name) {
		processName = name;
	}

	public void setDeviceId(String id) {
		deviceId = id;
	}

	/**
	 * The parameter is named brand2 but is stored in brand.
	 */
	public void setBrand(String brand2) {
		brand = brand2;
	}
}
