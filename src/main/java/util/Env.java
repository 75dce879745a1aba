package util;

public final class Env {

    public static final int FLAGS = 0;
}
