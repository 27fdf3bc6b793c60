/*
 * Holds four immutable edge offsets with value equality and converts them to and from
 * android.graphics.Insets. The of factory hands back the shared EMPTY for all-zero input, so
 * identity with == holds only for that case.
 */
package app.window;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int top;
    public final int right;
    public final int bottom;
    public final int left;

    /**
     * Parameters run left, top, right, bottom, unlike the field order.
     */
    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        // The OR is zero only when all four values are zero. (0, 0, 0, -1) has set bits and gets a
        // new object, so negative values are kept.
        return (left | top | right | bottom) == 0 ? EMPTY : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets from(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public Insets toPlatform() {
        return PlatformInsets.of(left, top, right, bottom);
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if (this != o) {
            return o != null && getClass() == o.getClass() ? ((this.bottom == ((EdgeInsets) o).bottom) && (this.left == ((EdgeInsets) o).left) && (this.right == ((EdgeInsets) o).right) && (this.top == ((EdgeInsets) o).top)) : false;
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        // For (1, 2, 3, 4): ((1·31 + 2)·31 + 3)·31 + 4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("Insets{left=");
        builder.append(this.left);
        builder.append(", top=");
        builder.append(this.top);
        builder.append(", right=");
        builder.append(this.right);
        builder.append(", bottom=");
        builder.append(this.bottom);
        builder.append('}');
        return builder.toString();
    }

    public static final class PlatformInsets {
        public static Insets of(int left, int top, int right, int bottom) {
            return Insets.of(left, top, right, bottom);
        }
    }
}
