// Stand-in for the vendor ad SDK (com.yao.guang): makes on/off rows of the debug menu.
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;

public class DebugModelItemSwitchFac {

    public DebugModelItem createSwitchItem(DebugModelItemSwitch.ISettingSwitch setting) {
        return new DebugModelItemSwitch(setting);
    }

    public static class DebugModelItemSwitch extends DebugModelItem {
        private final ISettingSwitch setting;

        DebugModelItemSwitch(ISettingSwitch setting) {
            this.setting = setting;
        }

        public ISettingSwitch getSetting() {
            return setting;
        }

        @Override
        public String getTitle() {
            return setting.showTitle();
        }

        public interface ISettingSwitch {
            boolean defaultValue();

            void onChangeValue(Context context, boolean value);

            String showTitle();

            boolean canClick();
        }
    }
}
