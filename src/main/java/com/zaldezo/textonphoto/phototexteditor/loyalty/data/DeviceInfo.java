/*
 * Holds one snapshot of app and device details as fourteen fields. The constructors and setters
 * keep every string field non-null, so hashCode can call each string's hashCode directly. The
 * no-argument constructor routes through the mask constructor, which gives every string "" and
 * each flag its default. An instance can therefore start empty and be filled through the setters.
 * getOsVersion is the only getter, and equals, hashCode and toString all read the fields in
 * declaration order.
 */
package com.zaldezo.textonphoto.phototexteditor.loyalty.data;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Record of device and app details that LoyaltyPreferences stores as one string and rebuilds from it.
 * Equality and hash cover all fourteen fields.
 */
public final class DeviceInfo {
    /**
     * Only appPackage and appVersion carry an explicit serialized name, and each name matches its
     * field name.
     */
    @SerializedName("appPackage") private String appPackage;
    @SerializedName("appVersion") private int appVersion;
    private String deviceModel;
    private String firebaseId;
    private String firebaseToken;
    /**
     * Defaults to true through the mask constructor, unlike testUsers, which defaults to false.
     */
    private boolean isActive;
    private String mobileBrandName;
    private String osSdk;
    private String osVersion;
    private String platformName;
    private String platformVersion;
    private boolean testUsers;
    private String timeZoneId;
    private String userDefaultLanguage;

    /**
     * 16383 is 2^14 - 1, so the mask bits 1 through 8192 are all set and all fourteen null or zero
     * arguments are replaced: strings become "", appVersion 0, isActive true, testUsers false.
     * Passing null here does not trip the checks because each null is overwritten before the
     * checking constructor sees it.
     */
    public DeviceInfo() {
        this(null, 0, null, null, null, false, null, null, null, null, null, false, null, null, 16383, null);
    }

    /**
     * Throws NullPointerException naming the field if any string argument is null; all checks run
     * before any assignment, so a failed call sets no field. appVersion and the two flags are
     * primitives and accept any value.
     */
    public DeviceInfo(String appPackage, int appVersion, String deviceModel, String firebaseId, String firebaseToken, boolean isActive, String mobileBrandName, String osSdk, String osVersion, String platformName, String platformVersion, boolean testUsers, String timeZoneId, String userDefaultLanguage) {
        Objects.requireNonNull(appPackage, "appPackage");
        Objects.requireNonNull(deviceModel, "deviceModel");
        Objects.requireNonNull(firebaseId, "firebaseId");
        Objects.requireNonNull(firebaseToken, "firebaseToken");
        Objects.requireNonNull(mobileBrandName, "mobileBrandName");
        Objects.requireNonNull(osSdk, "osSdk");
        Objects.requireNonNull(osVersion, "osVersion");
        Objects.requireNonNull(platformName, "platformName");
        Objects.requireNonNull(platformVersion, "platformVersion");
        Objects.requireNonNull(timeZoneId, "timeZoneId");
        Objects.requireNonNull(userDefaultLanguage, "userDefaultLanguage");
        this.appPackage = appPackage;
        this.appVersion = appVersion;
        this.deviceModel = deviceModel;
        this.firebaseId = firebaseId;
        this.firebaseToken = firebaseToken;
        this.isActive = isActive;
        this.mobileBrandName = mobileBrandName;
        this.osSdk = osSdk;
        this.osVersion = osVersion;
        this.platformName = platformName;
        this.platformVersion = platformVersion;
        this.testUsers = testUsers;
        this.timeZoneId = timeZoneId;
        this.userDefaultLanguage = userDefaultLanguage;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public DeviceInfo(String appPackage, int appVersion, String deviceModel, String firebaseId, String firebaseToken, boolean isActive, String mobileBrandName, String osSdk, String osVersion, String platformName, String platformVersion, boolean testUsers, String timeZoneId, String userDefaultLanguage, int defaultsMask, DefaultConstructorMarker marker) {
        // Each argument's bit is 1 shifted left by its position, counting from appPackage at 0.
        // Example: mask 6 (2 + 4) resets appVersion to 0 and deviceModel to "" and keeps the other
        // twelve arguments as passed; the marker argument is never read.
        this((defaultsMask & 1) != 0 ? "" : appPackage, (defaultsMask & 2) != 0 ? 0 : appVersion, (defaultsMask & 4) != 0 ? "" : deviceModel, (defaultsMask & 8) != 0 ? "" : firebaseId, (defaultsMask & 16) != 0 ? "" : firebaseToken, (defaultsMask & 32) != 0 ? true : isActive, (defaultsMask & 64) != 0 ? "" : mobileBrandName, (defaultsMask & 128) != 0 ? "" : osSdk, (defaultsMask & 256) != 0 ? "" : osVersion, (defaultsMask & 512) != 0 ? "" : platformName, (defaultsMask & 1024) != 0 ? "" : platformVersion, (defaultsMask & 2048) != 0 ? false : testUsers, (defaultsMask & 4096) != 0 ? "" : timeZoneId, (defaultsMask & 8192) != 0 ? "" : userDefaultLanguage);
    }

    /**
     * Returns the stored string as is, which is "" after default construction until setOsVersion
     * is called.
     */
    public final String getOsVersion() {
        return this.osVersion;
    }

    /**
     * Setters exist for the fields LoyaltyPreferences fills in. isActive and testUsers have none, so
     * they keep their constructor values.
     */
    public final void setAppPackage(String appPackage) {
        // Same null check as the constructor, so the non-null rule that hashCode depends on still
        // holds after every setter call.
        Objects.requireNonNull(appPackage, "appPackage");
        this.appPackage = appPackage;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public final void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public final void setDeviceModel(String deviceModel) {
        Objects.requireNonNull(deviceModel, "deviceModel");
        this.deviceModel = deviceModel;
    }

    public final void setFirebaseId(String firebaseId) {
        Objects.requireNonNull(firebaseId, "firebaseId");
        this.firebaseId = firebaseId;
    }

    /**
     * Returns true at once when obj is this same instance. A null or non-DeviceInfo argument fails
     * the instanceof test and returns false. Fields are then compared in declaration order,
     * stopping at the first difference, with strings compared through Objects.equals and
     * primitives through !=.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof DeviceInfo)) {
                return false;
            }
            DeviceInfo deviceInfo = (DeviceInfo) obj;
            if (!Objects.equals(this.appPackage, deviceInfo.appPackage)) {
                return false;
            }
            if (this.appVersion != deviceInfo.appVersion) {
                return false;
            }
            if (!Objects.equals(this.deviceModel, deviceInfo.deviceModel)) {
                return false;
            }
            if (!Objects.equals(this.firebaseId, deviceInfo.firebaseId)) {
                return false;
            }
            if (!Objects.equals(this.firebaseToken, deviceInfo.firebaseToken)) {
                return false;
            }
            if (this.isActive != deviceInfo.isActive) {
                return false;
            }
            if (!Objects.equals(this.mobileBrandName, deviceInfo.mobileBrandName)) {
                return false;
            }
            if (!Objects.equals(this.osSdk, deviceInfo.osSdk)) {
                return false;
            }
            if (!Objects.equals(this.osVersion, deviceInfo.osVersion)) {
                return false;
            }
            if (!Objects.equals(this.platformName, deviceInfo.platformName)) {
                return false;
            }
            if (!Objects.equals(this.platformVersion, deviceInfo.platformVersion)) {
                return false;
            }
            if (this.testUsers != deviceInfo.testUsers) {
                return false;
            }
            if (!Objects.equals(this.timeZoneId, deviceInfo.timeZoneId)) {
                return false;
            }
            if (!Objects.equals(this.userDefaultLanguage, deviceInfo.userDefaultLanguage)) {
                return false;
            }
        }
        return true;
    }

    public final void setFirebaseToken(String firebaseToken) {
        Objects.requireNonNull(firebaseToken, "firebaseToken");
        this.firebaseToken = firebaseToken;
    }

    public final void setMobileBrandName(String mobileBrandName) {
        Objects.requireNonNull(mobileBrandName, "mobileBrandName");
        this.mobileBrandName = mobileBrandName;
    }

    public final void setOsSdk(String osSdk) {
        Objects.requireNonNull(osSdk, "osSdk");
        this.osSdk = osSdk;
    }

    public int hashCode() {
        // Uses the usual multiply-by-31 polynomial over the fields in declaration order, split
        // into pieces only to fold in the two booleans. Int arithmetic wraps silently on overflow.
        // Because it reads the same fourteen fields that equals compares, instances that are equal
        // get equal hashes.
        int firstHash = ((((((((this.appPackage.hashCode() * 31) + this.appVersion) * 31) + this.deviceModel.hashCode()) * 31) + this.firebaseId.hashCode()) * 31) + this.firebaseToken.hashCode()) * 31;
        // true adds 1 and false adds 0 before the running value is multiplied by 31 again.
        int activeHash = this.isActive ? 1 : 0;
        int secondHash = (((((((((((firstHash + activeHash) * 31) + this.mobileBrandName.hashCode()) * 31) + this.osSdk.hashCode()) * 31) + this.osVersion.hashCode()) * 31) + this.platformName.hashCode()) * 31) + this.platformVersion.hashCode()) * 31;
        int testUsersHash = this.testUsers ? 1 : 0;
        // A NullPointerException here could only come from a string field that is null, which the
        // constructors and setters prevent.
        return ((((secondHash + testUsersHash) * 31) + this.timeZoneId.hashCode()) * 31) + this.userDefaultLanguage.hashCode();
    }

    public final void setOsVersion(String osVersion) {
        Objects.requireNonNull(osVersion, "osVersion");
        this.osVersion = osVersion;
    }

    public final void setPlatformName(String platformName) {
        Objects.requireNonNull(platformName, "platformName");
        this.platformName = platformName;
    }

    public final void setPlatformVersion(String platformVersion) {
        Objects.requireNonNull(platformVersion, "platformVersion");
        this.platformVersion = platformVersion;
    }

    public final void setTimeZoneId(String timeZoneId) {
        Objects.requireNonNull(timeZoneId, "timeZoneId");
        this.timeZoneId = timeZoneId;
    }

    public final void setUserDefaultLanguage(String userDefaultLanguage) {
        Objects.requireNonNull(userDefaultLanguage, "userDefaultLanguage");
        this.userDefaultLanguage = userDefaultLanguage;
    }

    public String toString() {
        // Prints every field in declaration order as DeviceInfo(name=value, ...). Strings are
        // unquoted, so a default empty string shows as nothing after the equals sign.
        return "DeviceInfo(appPackage=" + this.appPackage + ", appVersion=" + this.appVersion + ", deviceModel=" + this.deviceModel + ", firebaseId=" + this.firebaseId + ", firebaseToken=" + this.firebaseToken + ", isActive=" + this.isActive + ", mobileBrandName=" + this.mobileBrandName + ", osSdk=" + this.osSdk + ", osVersion=" + this.osVersion + ", platformName=" + this.platformName + ", platformVersion=" + this.platformVersion + ", testUsers=" + this.testUsers + ", timeZoneId=" + this.timeZoneId + ", userDefaultLanguage=" + this.userDefaultLanguage + ')';
    }
}
