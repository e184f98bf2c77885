// Stand-in for the annotation androidx.compose.ui.tooling.preview.Preview
// (androidx.compose.ui:ui-tooling-preview, not served by Maven Central): the annotation alone, with
// the parameters the app passes.
package androidx.compose.ui.tooling.preview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface Preview {
    boolean showBackground() default false;

    boolean showSystemUi() default false;
}
