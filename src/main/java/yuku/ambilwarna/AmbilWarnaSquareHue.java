package yuku.ambilwarna;

/**
 * Lets the picker in ui.colorpicker reach AmbilWarnaSquare.setHue, which the library keeps
 * package-private.
 */
public final class AmbilWarnaSquareHue {
    private AmbilWarnaSquareHue() {
    }

    public static void setHue(AmbilWarnaSquare square, float hue) {
        square.setHue(hue);
    }
}
