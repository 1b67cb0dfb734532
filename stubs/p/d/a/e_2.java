// Stand-in for the obfuscated @Nullable annotation (org.jetbrains.annotations).
package p.d.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface e_2 {
}
