package com.quavidor.carvaanbt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quavidor.carvaanbt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "1.0.8";
  public static final String BASE_URL = "https://cds.example/apis/app/?";
  public static final Boolean ENABLE_K = Boolean.parseBoolean("false");
  public static final Boolean ENABLE_LHSMENU = Boolean.parseBoolean("false");
  public static final Boolean ENABLE_LOG = Boolean.parseBoolean("true");
  public static final Boolean ENABLE_LOGIN = Boolean.parseBoolean("true");
  public static final Boolean ENABLE_QUIZ = Boolean.parseBoolean("false");
  public static final Boolean ENABLE_TESTIMONIALS = Boolean.parseBoolean("true");
  public static final Boolean IS_CHINA = Boolean.parseBoolean("false");
  public static final Boolean SHOW_SONG_TYPE = Boolean.parseBoolean("false");
}
