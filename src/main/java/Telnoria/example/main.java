/*
 * Shows one layout at a time in the activity's content frame: onCreate loads pierwszy, the options
 * menu lists all three layout names, and picking one replaces whatever layout is shown.
 */
package Telnoria.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The main activity module: shows layout pierwszy; its menu swaps in any of the three layouts. */
public class main extends Activity {
   private static final String[] layouts = {"pierwszy", "intro", "admin"};

   public BA activityBA;
   private ViewGroup mActivity;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      activityBA = new BA(this);
      mActivity = findViewById(android.R.id.content);
      LayoutBuilder.loadLayout("pierwszy", activityBA, mActivity);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      for (int i = 0; i < layouts.length; i++) {
         // Each item's id and order are its array index, which onOptionsItemSelected uses to look
         // the layout name back up.
         menu.add(Menu.NONE, i, i, layouts[i]);
      }
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Activity.RemoveAllViews, then Activity.LoadLayout
      mActivity.removeAllViews();
      // Because the frame was cleared first, it holds exactly one layout root after this load.
      LayoutBuilder.loadLayout(layouts[item.getItemId()], activityBA, mActivity);
      return true;
   }
}
