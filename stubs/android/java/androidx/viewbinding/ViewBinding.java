// Stand-in for androidx.viewbinding (not served here): the one interface that the app's generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
