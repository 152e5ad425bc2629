package obteren.dmax.nameonpics;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
