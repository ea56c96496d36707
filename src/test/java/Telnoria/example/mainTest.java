/*
 * Starts main under Robolectric and checks two theme resource names. It then checks pierwszy,
 * clicks the intro and admin menu items and checks each of those layouts in turn. Each check
 * requires that only that layout is shown and that label1 is 1.3 times its size in a freshly
 * inflated, unscaled copy.
 */
package Telnoria.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/** Starts the app as Android would, on a 640 x 860 dip screen, where the designer scripts scale by 1.3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h860dp")
public class mainTest {

   @Test
   public void startsWithPierwszyAndItsMenuSwapsLayouts() {
      main activity = Robolectric.setupActivity(main.class);

      TypedValue menuText = new TypedValue();
      // Resolving the attribute through the activity theme yields the style's resource id, whose
      // entry name is then compared.
      activity.getTheme().resolveAttribute(android.R.attr.actionMenuTextAppearance, menuText, true);
      assertEquals("LowerCaseMenu", activity.getResources().getResourceEntryName(menuText.resourceId));
      assertEquals("LightTheme", activity.getResources().getResourceEntryName(
            activity.getApplicationInfo().theme));

      assertScaledLayout(activity, "pierwszy");
      Menu menu = new RoboMenu(activity);
      activity.onCreateOptionsMenu(menu);
      assertEquals(3, menu.size());
      for (String name : new String[] {"intro", "admin"}) {
         for (int i = 0; i < menu.size(); i++) {
            // Items are matched by title; if none matches, nothing is clicked and the check below
            // fails, since the previous layout is still shown.
            if (name.equals(menu.getItem(i).getTitle().toString())) {
               shadowOf(activity).clickMenuItem(menu.getItem(i).getItemId());
            }
         }
         assertScaledLayout(activity, name);
      }
   }

   /** The screen holds only NAME, whose label1 is 1.3 times its size in the layout file. */
   private static void assertScaledLayout(main activity, String name) {
      ViewGroup content = activity.findViewById(android.R.id.content);
      // A single child proves the previous layout was removed before the next one was added.
      assertEquals(1, content.getChildCount());
      TextView shown = activity.findViewById(
            activity.getResources().getIdentifier("label1", "id", activity.getPackageName()));
      assertEquals(name, shown.getText().toString());

      int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
      // With attachToRoot false, this reference copy stays out of the content frame, so no
      // designer script scales it.
      ViewGroup raw = (ViewGroup) LayoutInflater.from(activity).inflate(id, content, false);
      TextView label = (TextView) raw.getChildAt(0);
      AbsoluteLayout.LayoutParams want = (AbsoluteLayout.LayoutParams) label.getLayoutParams();
      AbsoluteLayout.LayoutParams got = (AbsoluteLayout.LayoutParams) shown.getLayoutParams();
      // Math.round of a double gives a long, which is compared with the widened int field; for
      // example, x = 100 must become 130.
      assertEquals(Math.round(want.x * 1.3), got.x);
      assertEquals(Math.round(want.y * 1.3), got.y);
      assertEquals(Math.round(want.width * 1.3), got.width);
      assertEquals(Math.round(want.height * 1.3), got.height);
      // Text sizes are float pixels, hence the 0.01 tolerance; for example, 20 px in the layout
      // must become 26 px on screen.
      assertEquals(label.getTextSize() * 1.3, shown.getTextSize(), 0.01);
   }
}
