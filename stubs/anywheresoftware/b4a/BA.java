// Stand-in for the B4A runtime, which no registry serves: the members this app calls, nothing more.
package anywheresoftware.b4a;

import android.content.Context;

/** One per activity: holds the activity's Context. */
public class BA {
   public final Context context;

   public BA(Context context) {
      this.context = context;
   }
}
