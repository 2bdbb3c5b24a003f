/*
 * Turns layout information into data-binding objects through three separate lookups. A layout
 * resource id picks the binding class whose static bind call wraps a view, and a layout tag string
 * is mapped back to that resource id. A numeric binding id is turned into its property name. The
 * methods share no state beyond a fixed static name table. A typical path is tag to layout id
 * through getLayoutId, then layout id to binding through getDataBinder; an unknown tag gives 0,
 * which getDataBinder turns into null.
 */
package android.databinding;

import android.view.View;

import com.solvitec.keyfreecam.R;
import com.solvitec.keyfreecam.databinding.FragmentAlarmTimeBinding;
import com.solvitec.keyfreecam.databinding.FragmentAliasBinding;
import com.solvitec.keyfreecam.databinding.FragmentBackupListBinding;
import com.solvitec.keyfreecam.databinding.FragmentBellCallBinding;
import com.solvitec.keyfreecam.databinding.FragmentBindDeviceBinding;
import com.solvitec.keyfreecam.databinding.FragmentChangePasswordBinding;
import com.solvitec.keyfreecam.databinding.FragmentDevMessageBinding;
import com.solvitec.keyfreecam.databinding.FragmentDevMotionListBinding;
import com.solvitec.keyfreecam.databinding.FragmentFeedbackBinding;
import com.solvitec.keyfreecam.databinding.FragmentFirstViewBinding;
import com.solvitec.keyfreecam.databinding.FragmentFreecamItemBinding;
import com.solvitec.keyfreecam.databinding.FragmentInfomationBinding;
import com.solvitec.keyfreecam.databinding.FragmentKeyMainBinding;
import com.solvitec.keyfreecam.databinding.FragmentKeyManagementBinding;
import com.solvitec.keyfreecam.databinding.FragmentKeyUserCheckBinding;
import com.solvitec.keyfreecam.databinding.FragmentKeyUserManageBinding;
import com.solvitec.keyfreecam.databinding.FragmentLoginTalririoBinding;
import com.solvitec.keyfreecam.databinding.FragmentLoginSelectBinding;
import com.solvitec.keyfreecam.databinding.FragmentLogoViewBinding;
import com.solvitec.keyfreecam.databinding.FragmentMainUiBinding;
import com.solvitec.keyfreecam.databinding.FragmentMessageBinding;
import com.solvitec.keyfreecam.databinding.FragmentPlayHistoryBinding;
import com.solvitec.keyfreecam.databinding.FragmentPlayVideoBinding;
import com.solvitec.keyfreecam.databinding.FragmentRegisterTalririoBinding;
import com.solvitec.keyfreecam.databinding.FragmentResetPwdBinding;
import com.solvitec.keyfreecam.databinding.FragmentSafeSetBinding;
import com.solvitec.keyfreecam.databinding.FragmentScanBinding;
import com.solvitec.keyfreecam.databinding.FragmentSdcardBinding;
import com.solvitec.keyfreecam.databinding.FragmentSendKeyBinding;
import com.solvitec.keyfreecam.databinding.FragmentShowPictureBinding;
import com.solvitec.keyfreecam.databinding.FragmentSweetShareBinding;
import com.solvitec.keyfreecam.databinding.FragmentUnlockRecordBinding;
import com.solvitec.keyfreecam.databinding.FragmentUserAliasBinding;
import com.solvitec.keyfreecam.databinding.ItemBackupListBinding;
import com.solvitec.keyfreecam.databinding.ItemGetKeyBinding;
import com.solvitec.keyfreecam.databinding.ItemKeyUserManageBinding;
import com.solvitec.keyfreecam.databinding.ItemMainBinding;
import com.solvitec.keyfreecam.databinding.ItemRecordBinding;
import com.solvitec.keyfreecam.databinding.ItemScanBinding;
import com.solvitec.keyfreecam.databinding.ItemShareedUserBinding;
import com.solvitec.keyfreecam.databinding.MessageItemBinding;
import com.solvitec.keyfreecam.databinding.MotionDevItemBinding;

/**
 * Package-private mapper with no instance fields, so every method's result depends only on its
 * arguments and on the static tables and constants it reads. Calls may come in any order, and one
 * instance serves as well as another.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    /**
     * Takes no arguments and sets nothing, because the class keeps no per-instance state.
     */
    public DataBinderMapper() {
    }

    /**
     * Chooses the binding class by layoutId alone and hands the view and bindingComponent
     * unchanged to that class's static bind method. The view is never inspected here, so it is up
     * to the caller to pass a view that belongs to the layout named by layoutId. Each case returns
     * straight away, so no case falls through into the next one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Java only allows constant expressions as case labels, so this switch compiles only where
        // the R.layout fields are compile-time constants. Each layout id may appear in only one
        // case.
        switch(layoutId) {
                // For example, passing R.layout.fragment_alarm_time returns the result of
                // FragmentAlarmTimeBinding.bind(view, bindingComponent). Every other case follows
                // the same pattern with its own binding class.
                case R.layout.fragment_alarm_time:
                    return FragmentAlarmTimeBinding.bind(view, bindingComponent);
                case R.layout.fragment_alias:
                    return FragmentAliasBinding.bind(view, bindingComponent);
                case R.layout.fragment_backup_list:
                    return FragmentBackupListBinding.bind(view, bindingComponent);
                case R.layout.fragment_bell_call:
                    return FragmentBellCallBinding.bind(view, bindingComponent);
                case R.layout.fragment_bind_device:
                    return FragmentBindDeviceBinding.bind(view, bindingComponent);
                case R.layout.fragment_change_password:
                    return FragmentChangePasswordBinding.bind(view, bindingComponent);
                case R.layout.fragment_dev_message:
                    return FragmentDevMessageBinding.bind(view, bindingComponent);
                case R.layout.fragment_dev_motion_list:
                    return FragmentDevMotionListBinding.bind(view, bindingComponent);
                case R.layout.fragment_feedback:
                    return FragmentFeedbackBinding.bind(view, bindingComponent);
                case R.layout.fragment_first_view:
                    return FragmentFirstViewBinding.bind(view, bindingComponent);
                case R.layout.fragment_freecam_item:
                    return FragmentFreecamItemBinding.bind(view, bindingComponent);
                case R.layout.fragment_infomation:
                    return FragmentInfomationBinding.bind(view, bindingComponent);
                case R.layout.fragment_key_main:
                    return FragmentKeyMainBinding.bind(view, bindingComponent);
                case R.layout.fragment_key_management:
                    return FragmentKeyManagementBinding.bind(view, bindingComponent);
                case R.layout.fragment_key_user_check:
                    return FragmentKeyUserCheckBinding.bind(view, bindingComponent);
                case R.layout.fragment_key_user_manage:
                    return FragmentKeyUserManageBinding.bind(view, bindingComponent);
                case R.layout.fragment_login_talririo:
                    return FragmentLoginTalririoBinding.bind(view, bindingComponent);
                case R.layout.fragment_login_select:
                    return FragmentLoginSelectBinding.bind(view, bindingComponent);
                case R.layout.fragment_logo_view:
                    return FragmentLogoViewBinding.bind(view, bindingComponent);
                case R.layout.fragment_main_ui:
                    return FragmentMainUiBinding.bind(view, bindingComponent);
                case R.layout.fragment_message:
                    return FragmentMessageBinding.bind(view, bindingComponent);
                case R.layout.fragment_play_history:
                    return FragmentPlayHistoryBinding.bind(view, bindingComponent);
                case R.layout.fragment_play_video:
                    return FragmentPlayVideoBinding.bind(view, bindingComponent);
                case R.layout.fragment_register_talririo:
                    return FragmentRegisterTalririoBinding.bind(view, bindingComponent);
                case R.layout.fragment_reset_pwd:
                    return FragmentResetPwdBinding.bind(view, bindingComponent);
                case R.layout.fragment_safe_set:
                    return FragmentSafeSetBinding.bind(view, bindingComponent);
                case R.layout.fragment_scan:
                    return FragmentScanBinding.bind(view, bindingComponent);
                case R.layout.fragment_sdcard:
                    return FragmentSdcardBinding.bind(view, bindingComponent);
                case R.layout.fragment_send_key:
                    return FragmentSendKeyBinding.bind(view, bindingComponent);
                case R.layout.fragment_show_picture:
                    return FragmentShowPictureBinding.bind(view, bindingComponent);
                case R.layout.fragment_sweet_share:
                    return FragmentSweetShareBinding.bind(view, bindingComponent);
                case R.layout.fragment_unlock_record:
                    return FragmentUnlockRecordBinding.bind(view, bindingComponent);
                case R.layout.fragment_user_alias:
                    return FragmentUserAliasBinding.bind(view, bindingComponent);
                // List-item layouts are matched the same way as the fragment layouts above. The
                // switch does not treat them differently in any way.
                case R.layout.item_backup_list:
                    return ItemBackupListBinding.bind(view, bindingComponent);
                case R.layout.item_get_key:
                    return ItemGetKeyBinding.bind(view, bindingComponent);
                case R.layout.item_key_user_manage:
                    return ItemKeyUserManageBinding.bind(view, bindingComponent);
                case R.layout.item_main:
                    return ItemMainBinding.bind(view, bindingComponent);
                case R.layout.item_record:
                    return ItemRecordBinding.bind(view, bindingComponent);
                case R.layout.item_scan:
                    return ItemScanBinding.bind(view, bindingComponent);
                case R.layout.item_shareed_user:
                    return ItemShareedUserBinding.bind(view, bindingComponent);
                // Layouts whose names do not start with fragment_ or item_ still need their own
                // case here. Without one, asking for them falls through to the null return below.
                case R.layout.message_item:
                    return MessageItemBinding.bind(view, bindingComponent);
                case R.layout.motion_dev_item:
                    return MotionDevItemBinding.bind(view, bindingComponent);
        }
        // Reached for any layout id without a case, including the 0 that getLayoutId returns for
        // an unknown tag. So getLayoutId("layout/unknown_0") followed by getDataBinder with that
        // result gives null, and callers must check for null before using the binding.
        return null;
    }

    /**
     * The overload for several root views returns null whatever component, views or layout id it
     * gets. A caller that goes through it must treat null as "no binding available".
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Maps a layout tag such as "layout/fragment_scan_0" to its R.layout id. It returns 0 when the
     * tag is null or matches none of the known strings.
     */
    int getLayoutId(String tag) {
        // This check must come before tag.hashCode() below, which would throw a
        // NullPointerException on a null tag.
        if (tag == null) {
            return 0;
        }
        // Switching on the hash turns the string lookup into one integer switch. At most one
        // equals comparison then runs for any tag, however many layouts are listed.
        final int code = tag.hashCode();
        switch(code) {
            // Each case pairs a hash constant with the one tag string it is meant to be the hash
            // of. When adding a layout, both must be added together. If the constant does not
            // equal that string's hashCode, the tag can never reach its equals check and always
            // maps to 0.
            case -2010123347: {
                // Different strings can share a hash, so the hash alone does not prove a match.
                // This equals check confirms the exact tag before its id is returned.
                if(tag.equals("layout/fragment_login_select_0")) {
                    return R.layout.fragment_login_select;
                }
                // A tag whose hash matches but whose text does not leaves the switch here and
                // reaches the final return of 0. It never falls into the next case.
                break;
            }
            case -1932761513: {
                if(tag.equals("layout/fragment_sweet_share_0")) {
                    return R.layout.fragment_sweet_share;
                }
                break;
            }
            case -1644971453: {
                if(tag.equals("layout/item_key_user_manage_0")) {
                    return R.layout.item_key_user_manage;
                }
                break;
            }
            case -1644532278: {
                if(tag.equals("layout/fragment_freecam_item_0")) {
                    return R.layout.fragment_freecam_item;
                }
                break;
            }
            case -1600282655: {
                if(tag.equals("layout/fragment_main_ui_0")) {
                    return R.layout.fragment_main_ui;
                }
                break;
            }
            case -1549660385: {
                if(tag.equals("layout/fragment_bind_device_0")) {
                    return R.layout.fragment_bind_device;
                }
                break;
            }
            case -1505693916: {
                if(tag.equals("layout/fragment_dev_message_0")) {
                    return R.layout.fragment_dev_message;
                }
                break;
            }
            // Worked case: "layout/item_main_0" hashes to this case's constant, equals succeeds,
            // and R.layout.item_main is returned. "layout/item_main_1" fails this equals check
            // even if its hash happened to land on some case, so it ends at return 0.
            case -1488722319: {
                if(tag.equals("layout/item_main_0")) {
                    return R.layout.item_main;
                }
                break;
            }
            case -1343317929: {
                if(tag.equals("layout/fragment_show_picture_0")) {
                    return R.layout.fragment_show_picture;
                }
                break;
            }
            case -1315338699: {
                if(tag.equals("layout/item_scan_0")) {
                    return R.layout.item_scan;
                }
                break;
            }
            case -1229106871: {
                if(tag.equals("layout/item_record_0")) {
                    return R.layout.item_record;
                }
                break;
            }
            case -1154357935: {
                if(tag.equals("layout/fragment_change_password_0")) {
                    return R.layout.fragment_change_password;
                }
                break;
            }
            case -1023251569: {
                if(tag.equals("layout/fragment_key_user_check_0")) {
                    return R.layout.fragment_key_user_check;
                }
                break;
            }
            case -822920335: {
                if(tag.equals("layout/fragment_infomation_0")) {
                    return R.layout.fragment_infomation;
                }
                break;
            }
            case -812504360: {
                if(tag.equals("layout/fragment_scan_0")) {
                    return R.layout.fragment_scan;
                }
                break;
            }
            case -701717340: {
                if(tag.equals("layout/fragment_dev_motion_list_0")) {
                    return R.layout.fragment_dev_motion_list;
                }
                break;
            }
            case -602003259: {
                if(tag.equals("layout/item_backup_list_0")) {
                    return R.layout.item_backup_list;
                }
                break;
            }
            case -452482637: {
                if(tag.equals("layout/fragment_unlock_record_0")) {
                    return R.layout.fragment_unlock_record;
                }
                break;
            }
            case -181583530: {
                if(tag.equals("layout/fragment_alarm_time_0")) {
                    return R.layout.fragment_alarm_time;
                }
                break;
            }
            case -135946112: {
                if(tag.equals("layout/fragment_logo_view_0")) {
                    return R.layout.fragment_logo_view;
                }
                break;
            }
            case -126565468: {
                if(tag.equals("layout/item_shareed_user_0")) {
                    return R.layout.item_shareed_user;
                }
                break;
            }
            case -62613822: {
                if(tag.equals("layout/fragment_backup_list_0")) {
                    return R.layout.fragment_backup_list;
                }
                break;
            }
            case -19215596: {
                if(tag.equals("layout/fragment_reset_pwd_0")) {
                    return R.layout.fragment_reset_pwd;
                }
                break;
            }
            // Positive and negative hash constants sit in one ascending sequence. This order has
            // no effect on which case is chosen.
            case 7021090: {
                if(tag.equals("layout/fragment_register_talririo_0")) {
                    return R.layout.fragment_register_talririo;
                }
                break;
            }
            case 78307823: {
                if(tag.equals("layout/fragment_first_view_0")) {
                    return R.layout.fragment_first_view;
                }
                break;
            }
            case 418757451: {
                if(tag.equals("layout/fragment_safe_set_0")) {
                    return R.layout.fragment_safe_set;
                }
                break;
            }
            case 439400020: {
                if(tag.equals("layout/fragment_login_talririo_0")) {
                    return R.layout.fragment_login_talririo;
                }
                break;
            }
            case 541381111: {
                if(tag.equals("layout/fragment_user_alias_0")) {
                    return R.layout.fragment_user_alias;
                }
                break;
            }
            case 686887841: {
                if(tag.equals("layout/fragment_bell_call_0")) {
                    return R.layout.fragment_bell_call;
                }
                break;
            }
            case 697741184: {
                if(tag.equals("layout/item_get_key_0")) {
                    return R.layout.item_get_key;
                }
                break;
            }
            case 778021348: {
                if(tag.equals("layout/fragment_play_history_0")) {
                    return R.layout.fragment_play_history;
                }
                break;
            }
            // Every listed tag has the form "layout/" plus the layout name plus "_0". A tag with
            // any other suffix for the same layout is not recognised and gives 0.
            case 1116882418: {
                if(tag.equals("layout/motion_dev_item_0")) {
                    return R.layout.motion_dev_item;
                }
                break;
            }
            case 1135792833: {
                if(tag.equals("layout/message_item_0")) {
                    return R.layout.message_item;
                }
                break;
            }
            case 1225318848: {
                if(tag.equals("layout/fragment_key_user_manage_0")) {
                    return R.layout.fragment_key_user_manage;
                }
                break;
            }
            case 1458883572: {
                if(tag.equals("layout/fragment_key_main_0")) {
                    return R.layout.fragment_key_main;
                }
                break;
            }
            case 1505665486: {
                if(tag.equals("layout/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 1772431584: {
                if(tag.equals("layout/fragment_feedback_0")) {
                    return R.layout.fragment_feedback;
                }
                break;
            }
            case 1800733116: {
                if(tag.equals("layout/fragment_sdcard_0")) {
                    return R.layout.fragment_sdcard;
                }
                break;
            }
            case 1941567939: {
                if(tag.equals("layout/fragment_send_key_0")) {
                    return R.layout.fragment_send_key;
                }
                break;
            }
            case 1975818187: {
                if(tag.equals("layout/fragment_play_video_0")) {
                    return R.layout.fragment_play_video;
                }
                break;
            }
            case 2051655511: {
                if(tag.equals("layout/fragment_alias_0")) {
                    return R.layout.fragment_alias;
                }
                break;
            }
            case 2093843582: {
                if(tag.equals("layout/fragment_key_management_0")) {
                    return R.layout.fragment_key_management;
                }
                break;
            }
        }
        // 0 stands for "not found". Android never gives a real resource that id, so callers can
        // tell this result apart from a valid layout.
        return 0;
    }

    /**
     * Returns the property name stored at index id in the lookup table. For example, 0 gives
     * "_all", 1 gives "user", 2 gives "viewModel", and 3 or -1 give null.
     */
    String convertBrIdToString(int id) {
        // Both ends of the range are checked, so a negative or too-large id returns null instead
        // of throwing ArrayIndexOutOfBoundsException. The upper limit follows the table's length,
        // so it needs no change when names are added.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * A static nested holder, so Java only initialises the table the first time sKeys is used.
     * That first use comes from convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position in this array is its numeric id. Inserting or reordering names
         * changes the id of every name after the change, and convertBrIdToString would then return
         * different strings for the same ids.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"user"
            ,"viewModel"};
    }
}
