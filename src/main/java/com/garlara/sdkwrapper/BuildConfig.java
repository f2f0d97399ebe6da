package com.garlara.sdkwrapper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.garlara.sdkwrapper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from the variant
  public static final boolean IS_COCOS_CREATOR = true;
  // Fields from the variant
  public static final boolean MEIZU_ENABLED = false;
  // Fields from the variant
  public static final boolean MIGU_IS_CLOUD_GAME = false;
  // Fields from the variant
  public static final boolean OPPO_ENABLED = false;
  // Fields from the variant
  public static final boolean VIVO_ENABLED = true;
}
