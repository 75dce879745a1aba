package resources;

import android.content.Context;

/**
 * Base of the classes that read a set of the app's resources.
 */
public class ResourceSet {

    protected final Context context;

    public ResourceSet(Context context) {
        this.context = context;
    }

    public String string(int id) {
        return context.getString(id);
    }
}
