// Stand-in for the B4A runtime, which no registry serves: the members this app calls, nothing more.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Loads a layout and runs its designer script, which scales its views. */
public class LayoutBuilder {
   /** 320 + 430: the 320 x 480 dip reference screen less its title bar. */
   private static final double REFERENCE_DIPS = 750;

   private static double scaleRate;
   private static LayoutValues screen;

   /** Holds one view of a loaded layout. */
   public static class ViewWrapperAndAnchor {
      public final View view;

      public ViewWrapperAndAnchor(View view) {
         this.view = view;
      }
   }

   /**
    * Inflates res/layout/NAME.xml, runs its designer script LS_NAME over the views keyed by their
    * id names, then adds the root to parent.
    */
   public static void loadLayout(String name, BA ba, ViewGroup parent) {
      String pkg = ba.context.getPackageName();
      int id = ba.context.getResources().getIdentifier(name, "layout", pkg);
      ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, parent, false);
      Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
      for (int i = 0; i < root.getChildCount(); i++) {
         View v = root.getChildAt(i);
         if (v.getId() != View.NO_ID) {
            views.put(ba.context.getResources().getResourceEntryName(v.getId()), new ViewWrapperAndAnchor(v));
         }
      }
      screen = LayoutValues.getCurrent(ba.context);
      try {
         Class.forName(pkg + ".designerscripts.LS_" + name)
               .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class,
                     int.class, int.class, float.class)
               .invoke(null, ba, root, screen, new HashMap(), views, screen.Width, screen.Height, screen.Scale);
      } catch (Exception e) {
         throw new RuntimeException("layout " + name, e);
      }
      parent.addView(root);
   }

   /** Keeps the rate for scaleAll. */
   public static void setScaleRate(double rate) {
      scaleRate = rate;
   }

   /** Scales each view's left, top, width, height and, for a TextView, its text size. */
   public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
      double f = 1 + scaleRate * ((screen.Width + screen.Height) / screen.Scale / REFERENCE_DIPS - 1);
      for (ViewWrapperAndAnchor w : views.values()) {
         AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) w.view.getLayoutParams();
         lp.x = (int) Math.round(lp.x * f);
         lp.y = (int) Math.round(lp.y * f);
         lp.width = (int) Math.round(lp.width * f);
         lp.height = (int) Math.round(lp.height * f);
         w.view.setLayoutParams(lp);
         if (w.view instanceof TextView) {
            TextView tv = (TextView) w.view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
         }
      }
   }
}
