package zzscratch;

import android.graphics.Paint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CocosPaintScratchTest {
	void p(String m) { Paint p = new Paint(); p.setTextSize(20); System.out.println(m + " asc " + p.ascent() + " desc " + p.descent() + " spacing " + p.getFontSpacing() + " w " + p.measureText("Hello world")); }
	@Test public void legacy() { p("legacy"); }
	@Test @GraphicsMode(GraphicsMode.Mode.NATIVE) public void nat() { p("native"); }
}
