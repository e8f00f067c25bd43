/*
 * An AppModule startup step whose init fetches the ComponentManager singleton's component provider
 * and initializes it.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class ComponentInitTask extends AppModule
{
    public ComponentInitTask(Application app) {
        super(app);
    }

    @Override
    public void init() {
        ComponentManager.Companion.getInstance()
                .getComponentProvider()
                .init();
    }
}
