// STAND-IN for the MoPub SDK (com.mopub), which no registry serves here: load errors.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
