// Stand-in for the B4A runtime, which no registry serves: the members this app calls, nothing more.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's width and height in pixels and its density scale. */
public class LayoutValues {
   public int Width;
   public int Height;
   public float Scale;

   /** Taken from the display metrics of the given context. */
   public static LayoutValues getCurrent(Context context) {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      LayoutValues lv = new LayoutValues();
      lv.Width = dm.widthPixels;
      lv.Height = dm.heightPixels;
      lv.Scale = dm.density;
      return lv;
   }
}
