// Stand-in for the Google Mobile Ads SDK, which cannot be had here (no ad service can be reached):
// every load ends in the SDK's failure callback with a "no fill" error, delivered on the main looper;
// nothing is ever shown.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RequestConfiguration {
    private final List<String> testDeviceIds;

    private RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = Collections.unmodifiableList(new ArrayList<>(testDeviceIds));
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds == null ? new ArrayList<String>() : testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
