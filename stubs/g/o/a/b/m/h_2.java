// Stand-in for a library's count formatter: b.a(count) gives "9999", "1.2w" (tens of thousands) and so on.
package g.o.a.b.m;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class h_2 {
    public static final h_2 b = new h_2();

    /** format(count) */
    public String a(int count) {
        if (count < 10000) return String.valueOf(count);
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "w";
    }
}
