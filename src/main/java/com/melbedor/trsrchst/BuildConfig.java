package com.melbedor.trsrchst;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melbedor.trsrchst";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "market";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "0.3.3";
  public static final String API_HOST = System.getProperty("api.host", "http://app-server.example/");
  public static final String API_NAME = "dota-cases/";
  public static final String GOOGLE_PLAY_PATH = "https://play.google.com/store/apps/details?id=com.melbedor.trsrchst";
  public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
  public static final String METRIKA_KEY = "00000000-0000-4000-8000-000000000000";
  public static final String PARTNER = null;
  public static final String SUPPORT_EMAIL = "dot@app-server.example";
  public static final String GOOGLE_API_CLIENT_ID = "YOUR_GOOGLE_API_CLIENT_ID";
}
