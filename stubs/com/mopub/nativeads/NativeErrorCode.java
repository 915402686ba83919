// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: native load errors.
package com.mopub.nativeads;

public enum NativeErrorCode { NETWORK_NO_FILL }
