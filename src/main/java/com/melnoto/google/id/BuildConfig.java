package com.melnoto.google.id;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
