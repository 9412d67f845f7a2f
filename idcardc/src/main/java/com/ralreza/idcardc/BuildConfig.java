package com.ralreza.idcardc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
