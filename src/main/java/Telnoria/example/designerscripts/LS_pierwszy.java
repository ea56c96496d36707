/*
 * Sets the B4A layout builder's scale rate to 0.3, then applies scaling to each view in the
 * supplied views map.
 */
package Telnoria.example.designerscripts;

import java.util.Map;

public class LS_pierwszy{

public static void LS_general (anywheresoftware.b4a.BA ba, android.view.View rootPanel,anywheresoftware.b4a.keywords.LayoutValues LV , Map FX,java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int rowCount,
int colcount, float scale) throws Exception {
 // The order matters: the rate is set before scaleAll is called.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
