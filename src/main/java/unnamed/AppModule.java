/*
 * Base for application modules that keep the Application and set up in init().
 */
package unnamed;

import android.app.Application;

public abstract class AppModule {

    public Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public abstract void init();

}
