package time;

public final class Clock {

    public static final int offset = 0;
}
