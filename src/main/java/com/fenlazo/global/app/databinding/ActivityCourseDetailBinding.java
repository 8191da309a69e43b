/*
 * Binds the views of the activity_course_detail layout to typed fields so callers reach them
 * without their own lookups. Either inflate overload inflates that layout and hands the root to
 * bind, which fetches thirty-seven child views by ID in a fixed order. Each lookup is nested
 * inside the success of the one before. Only when every lookup succeeds does bind build the
 * binding through the private constructor; otherwise the else branches carry the ID of the first
 * absent view outward to one NullPointerException that names it. All fields are final and set
 * once, so the object holds no changing state.
 */
package com.fenlazo.global.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenlazo.global.app.R;
import com.fenlazo.global.app.widget.CourseTargetView;
import com.fenlazo.global.app.widget.CourseTrainingEffectView;
import com.fenlazo.global.support.widget.AppImageView;
import com.fenlazo.global.support.widget.CountDownTextView;
import com.fenlazo.global.support.widget.YesoulButton;
import com.fenlazo.global.support.widget.YesoulNumTextView;

/**
 * Instances come only from bind, since the constructor is private, and bind calls it only after
 * every lookup returned non-null, so each instance holds non-null references for all thirty-seven
 * views plus the root.
 */
public final class ActivityCourseDetailBinding implements ViewBinding {
    /**
     * Each public field holds the view found under the ID of the same name, cast to the declared
     * type; renaming an ID in the layout means renaming the R.id reference in bind too, or bind
     * will not compile.
     */
    public final RelativeLayout actionBar;
    public final ImageView btnBack;
    public final CountDownTextView btnCountDown;
    public final RoundLinearLayout btnJoin;
    public final RoundTextView btnLiveHasOrder;
    public final RoundTextView btnLiveOrder;
    public final YesoulButton btnStart;
    public final CourseTargetView courseTargetView;
    /**
     * Required like every other view: a layout without this guideline makes bind throw with the
     * guideline's ID, so removing it from the layout means removing the field, parameter and
     * lookup here as well.
     */
    public final Guideline guideline;
    public final AppImageView ivCourse;
    public final ImageView ivHot;
    public final FrameLayout layoutActionBar;
    public final LinearLayout layoutCourseTarget;
    public final LinearLayout layoutForTheCrowd;
    /**
     * Typed as the refresh library's SmartRefreshLayout, so the view under this ID must be that
     * class or a subclass, or the cast in bind throws ClassCastException.
     */
    public final SmartRefreshLayout smartRefreshLayout;
    public final NestedScrollView svContent;
    public final TextView tvCoachName;
    public final YesoulNumTextView tvCourseCalorie;
    public final TextView tvCourseDesc;
    public final TextView tvCourseJoin;
    public final TextView tvCourseName;
    public final TextView tvCourseTargetTrainMode;
    public final TextView tvCourseTime;
    public final TextView tvEndurance;
    public final TextView tvFatBurning;
    public final TextView tvForTheCrowd;
    public final TextView tvHeart;
    public final YesoulNumTextView tvKcalUnit;
    public final TextView tvLang;
    public final TextView tvLevelAndMode;
    public final TextView tvPower;
    public final TextView tvTitle;
    public final TextView tvUnit;
    /**
     * The four effect views share one type but are separate fields; they are looked up last, so a
     * layout missing any of them fails only after all thirty-three earlier lookups have run.
     */
    public final CourseTrainingEffectView vEnduranceEffect;
    public final CourseTrainingEffectView vFatBurningEffect;
    public final CourseTrainingEffectView vHeartEffect;
    public final CourseTrainingEffectView vPowerEffect;
    /**
     * Private, unlike the child views, and exposed only through getRoot; it is the same object
     * that was passed into bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Only stores references and checks nothing itself. Argument order must match the parameter
     * order exactly, because many parameters share the type TextView and a swapped pair would
     * still compile while binding the wrong views.
     */
    private ActivityCourseDetailBinding(RelativeLayout rootView, RelativeLayout actionBar, ImageView btnBack, CountDownTextView btnCountDown, RoundLinearLayout btnJoin, RoundTextView btnLiveHasOrder, RoundTextView btnLiveOrder, YesoulButton btnStart, CourseTargetView courseTargetView, Guideline guideline, AppImageView ivCourse, ImageView ivHot, FrameLayout layoutActionBar, LinearLayout layoutCourseTarget, LinearLayout layoutForTheCrowd, SmartRefreshLayout smartRefreshLayout, NestedScrollView svContent, TextView tvCoachName, YesoulNumTextView tvCourseCalorie, TextView tvCourseDesc, TextView tvCourseJoin, TextView tvCourseName, TextView tvCourseTargetTrainMode, TextView tvCourseTime, TextView tvEndurance, TextView tvFatBurning, TextView tvForTheCrowd, TextView tvHeart, YesoulNumTextView tvKcalUnit, TextView tvLang, TextView tvLevelAndMode, TextView tvPower, TextView tvTitle, TextView tvUnit, CourseTrainingEffectView vEnduranceEffect, CourseTrainingEffectView vFatBurningEffect, CourseTrainingEffectView vHeartEffect, CourseTrainingEffectView vPowerEffect) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btnBack = btnBack;
        this.btnCountDown = btnCountDown;
        this.btnJoin = btnJoin;
        this.btnLiveHasOrder = btnLiveHasOrder;
        this.btnLiveOrder = btnLiveOrder;
        this.btnStart = btnStart;
        this.courseTargetView = courseTargetView;
        this.guideline = guideline;
        this.ivCourse = ivCourse;
        this.ivHot = ivHot;
        this.layoutActionBar = layoutActionBar;
        this.layoutCourseTarget = layoutCourseTarget;
        this.layoutForTheCrowd = layoutForTheCrowd;
        this.smartRefreshLayout = smartRefreshLayout;
        this.svContent = svContent;
        this.tvCoachName = tvCoachName;
        this.tvCourseCalorie = tvCourseCalorie;
        this.tvCourseDesc = tvCourseDesc;
        this.tvCourseJoin = tvCourseJoin;
        this.tvCourseName = tvCourseName;
        this.tvCourseTargetTrainMode = tvCourseTargetTrainMode;
        this.tvCourseTime = tvCourseTime;
        this.tvEndurance = tvEndurance;
        this.tvFatBurning = tvFatBurning;
        this.tvForTheCrowd = tvForTheCrowd;
        this.tvHeart = tvHeart;
        this.tvKcalUnit = tvKcalUnit;
        this.tvLang = tvLang;
        this.tvLevelAndMode = tvLevelAndMode;
        this.tvPower = tvPower;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
        this.vEnduranceEffect = vEnduranceEffect;
        this.vFatBurningEffect = vFatBurningEffect;
        this.vHeartEffect = vHeartEffect;
        this.vPowerEffect = vPowerEffect;
    }

    /**
     * Declares the narrower RelativeLayout return type instead of View, which the ViewBinding
     * interface permits through a covariant return.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * For use where there is no parent: inflates with a null parent and no attaching, so the XML
     * root's layout_ attributes are not turned into LayoutParams at this point.
     */
    public static ActivityCourseDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The attach flag is never passed to the inflater; this method does the adding itself, so
     * parent serves the inflater only for LayoutParams, and attachToParent true with a null parent
     * throws NullPointerException at addView.
     */
    public static ActivityCourseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent here, even with false, lets the inflater build LayoutParams of the
        // parent's type from the layout_ attributes of the XML root.
        View root = inflater.inflate(R.layout.activity_course_detail, parent, false);
        // Adding happens before bind, so when a required view is absent the root is already
        // attached to parent at the moment the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view, not only one from inflate; findViewById searches the given view and its
     * descendants, so each ID just has to exist somewhere in that tree.
     */
    public static ActivityCourseDetailBinding bind(View rootView) {
        // id starts as the first required ID and is reassigned only on the failure path; if
        // actionBar itself is absent, no branch overwrites it and this initial value is what the
        // exception reports.
        int id = R.id.actionBar;
        // A cast of a null result succeeds, so an absent view reaches the null test below; only a
        // found view of the wrong class throws here, as ClassCastException.
        RelativeLayout actionBar = (RelativeLayout) rootView.findViewById(R.id.actionBar);
        // Each nested if guards one lookup and the next lookup runs only inside it, so lookups
        // stop at the first absent view and later IDs are never queried.
        if (actionBar != null) {
            // Each idN is captured before its lookup so that, if the lookup returns null, the
            // matching branch further down can copy it into id; with btnBack absent, the branch
            // paired with this level sets id to id2.
            int id2 = R.id.btnBack;
            ImageView btnBack = (ImageView) rootView.findViewById(R.id.btnBack);
            if (btnBack != null) {
                int id3 = R.id.btnCountDown;
                // Custom widget types are cast the same way as platform ones; a view of an
                // unrelated class under btnCountDown throws ClassCastException here rather than
                // the missing-view NullPointerException at the end.
                CountDownTextView btnCountDown = (CountDownTextView) rootView.findViewById(R.id.btnCountDown);
                if (btnCountDown != null) {
                    int id4 = R.id.btnJoin;
                    RoundLinearLayout btnJoin = (RoundLinearLayout) rootView.findViewById(R.id.btnJoin);
                    if (btnJoin != null) {
                        int id5 = R.id.btnLiveHasOrder;
                        RoundTextView btnLiveHasOrder = (RoundTextView) rootView.findViewById(R.id.btnLiveHasOrder);
                        if (btnLiveHasOrder != null) {
                            int id6 = R.id.btnLiveOrder;
                            // The two RoundTextView lookups are independent checks: a layout with
                            // btnLiveOrder but without btnLiveHasOrder fails at id5 and never
                            // reaches id6.
                            RoundTextView btnLiveOrder = (RoundTextView) rootView.findViewById(R.id.btnLiveOrder);
                            if (btnLiveOrder != null) {
                                int id7 = R.id.btnStart;
                                // The cast to YesoulButton succeeds only if the layout's XML tag
                                // for btnStart names that class or a subclass.
                                YesoulButton btnStart = (YesoulButton) rootView.findViewById(R.id.btnStart);
                                if (btnStart != null) {
                                    int id8 = R.id.courseTargetView;
                                    CourseTargetView courseTargetView = (CourseTargetView) rootView.findViewById(R.id.courseTargetView);
                                    if (courseTargetView != null) {
                                        int id9 = R.id.guideline;
                                        Guideline guideline = (Guideline) rootView.findViewById(R.id.guideline);
                                        if (guideline != null) {
                                            int id10 = R.id.ivCourse;
                                            AppImageView ivCourse = (AppImageView) rootView.findViewById(R.id.ivCourse);
                                            if (ivCourse != null) {
                                                int id11 = R.id.ivHot;
                                                ImageView ivHot = (ImageView) rootView.findViewById(R.id.ivHot);
                                                if (ivHot != null) {
                                                    int id12 = R.id.layoutActionBar;
                                                    // layoutActionBar and actionBar are distinct IDs
                                                    // with distinct checks, so finding actionBar earlier
                                                    // does not satisfy this one; both must be present.
                                                    FrameLayout layoutActionBar = (FrameLayout) rootView.findViewById(R.id.layoutActionBar);
                                                    if (layoutActionBar != null) {
                                                        int id13 = R.id.layoutCourseTarget;
                                                        LinearLayout layoutCourseTarget = (LinearLayout) rootView.findViewById(R.id.layoutCourseTarget);
                                                        if (layoutCourseTarget != null) {
                                                            int id14 = R.id.layoutForTheCrowd;
                                                            LinearLayout layoutForTheCrowd = (LinearLayout) rootView.findViewById(R.id.layoutForTheCrowd);
                                                            if (layoutForTheCrowd != null) {
                                                                int id15 = R.id.smartRefreshLayout;
                                                                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
                                                                if (smartRefreshLayout != null) {
                                                                    int id16 = R.id.svContent;
                                                                    // NestedScrollView is the androidx.core class, so a
                                                                    // layout using the platform ScrollView under
                                                                    // svContent fails this cast.
                                                                    NestedScrollView svContent = (NestedScrollView) rootView.findViewById(R.id.svContent);
                                                                    if (svContent != null) {
                                                                        int id17 = R.id.tvCoachName;
                                                                        TextView tvCoachName = (TextView) rootView.findViewById(R.id.tvCoachName);
                                                                        if (tvCoachName != null) {
                                                                            int id18 = R.id.tvCourseCalorie;
                                                                            // The cast goes straight to YesoulNumTextView, so a
                                                                            // plain TextView under tvCourseCalorie throws
                                                                            // ClassCastException even though most neighbouring
                                                                            // text fields accept TextView.
                                                                            YesoulNumTextView tvCourseCalorie = (YesoulNumTextView) rootView.findViewById(R.id.tvCourseCalorie);
                                                                            if (tvCourseCalorie != null) {
                                                                                int id19 = R.id.tvCourseDesc;
                                                                                TextView tvCourseDesc = (TextView) rootView.findViewById(R.id.tvCourseDesc);
                                                                                // Example: if tvCourseDesc is the only absent view,
                                                                                // lookups one to eighteen succeed and lookup
                                                                                // nineteen returns null. The else paired with this
                                                                                // if sets id to id19, and every outer level skips
                                                                                // its else because its own test was true, so the
                                                                                // message names tvCourseDesc.
                                                                                if (tvCourseDesc != null) {
                                                                                    int id20 = R.id.tvCourseJoin;
                                                                                    TextView tvCourseJoin = (TextView) rootView.findViewById(R.id.tvCourseJoin);
                                                                                    if (tvCourseJoin != null) {
                                                                                        int id21 = R.id.tvCourseName;
                                                                                        TextView tvCourseName = (TextView) rootView.findViewById(R.id.tvCourseName);
                                                                                        if (tvCourseName != null) {
                                                                                            int id22 = R.id.tvCourseTargetTrainMode;
                                                                                            TextView tvCourseTargetTrainMode = (TextView) rootView.findViewById(R.id.tvCourseTargetTrainMode);
                                                                                            if (tvCourseTargetTrainMode != null) {
                                                                                                int id23 = R.id.tvCourseTime;
                                                                                                TextView tvCourseTime = (TextView) rootView.findViewById(R.id.tvCourseTime);
                                                                                                if (tvCourseTime != null) {
                                                                                                    int id24 = R.id.tvEndurance;
                                                                                                    TextView tvEndurance = (TextView) rootView.findViewById(R.id.tvEndurance);
                                                                                                    if (tvEndurance != null) {
                                                                                                        int id25 = R.id.tvFatBurning;
                                                                                                        TextView tvFatBurning = (TextView) rootView.findViewById(R.id.tvFatBurning);
                                                                                                        if (tvFatBurning != null) {
                                                                                                            int id26 = R.id.tvForTheCrowd;
                                                                                                            TextView tvForTheCrowd = (TextView) rootView.findViewById(R.id.tvForTheCrowd);
                                                                                                            if (tvForTheCrowd != null) {
                                                                                                                int id27 = R.id.tvHeart;
                                                                                                                TextView tvHeart = (TextView) rootView.findViewById(R.id.tvHeart);
                                                                                                                if (tvHeart != null) {
                                                                                                                    int id28 = R.id.tvKcalUnit;
                                                                                                                    YesoulNumTextView tvKcalUnit = (YesoulNumTextView) rootView.findViewById(R.id.tvKcalUnit);
                                                                                                                    if (tvKcalUnit != null) {
                                                                                                                        int id29 = R.id.tvLang;
                                                                                                                        TextView tvLang = (TextView) rootView.findViewById(R.id.tvLang);
                                                                                                                        if (tvLang != null) {
                                                                                                                            int id30 = R.id.tvLevelAndMode;
                                                                                                                            TextView tvLevelAndMode = (TextView) rootView.findViewById(R.id.tvLevelAndMode);
                                                                                                                            if (tvLevelAndMode != null) {
                                                                                                                                int id31 = R.id.tvPower;
                                                                                                                                TextView tvPower = (TextView) rootView.findViewById(R.id.tvPower);
                                                                                                                                if (tvPower != null) {
                                                                                                                                    int id32 = R.id.tvTitle;
                                                                                                                                    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                                                                                                                                    if (tvTitle != null) {
                                                                                                                                        int id33 = R.id.tvUnit;
                                                                                                                                        TextView tvUnit = (TextView) rootView.findViewById(R.id.tvUnit);
                                                                                                                                        // tvUnit is a plain TextView while tvKcalUnit is a
                                                                                                                                        // YesoulNumTextView; the IDs are distinct and each
                                                                                                                                        // is checked on its own.
                                                                                                                                        if (tvUnit != null) {
                                                                                                                                            int id34 = R.id.vEnduranceEffect;
                                                                                                                                            CourseTrainingEffectView vEnduranceEffect = (CourseTrainingEffectView) rootView.findViewById(R.id.vEnduranceEffect);
                                                                                                                                            if (vEnduranceEffect != null) {
                                                                                                                                                int id35 = R.id.vFatBurningEffect;
                                                                                                                                                CourseTrainingEffectView vFatBurningEffect = (CourseTrainingEffectView) rootView.findViewById(R.id.vFatBurningEffect);
                                                                                                                                                if (vFatBurningEffect != null) {
                                                                                                                                                    int id36 = R.id.vHeartEffect;
                                                                                                                                                    CourseTrainingEffectView vHeartEffect = (CourseTrainingEffectView) rootView.findViewById(R.id.vHeartEffect);
                                                                                                                                                    if (vHeartEffect != null) {
                                                                                                                                                        int id37 = R.id.vPowerEffect;
                                                                                                                                                        CourseTrainingEffectView vPowerEffect = (CourseTrainingEffectView) rootView.findViewById(R.id.vPowerEffect);
                                                                                                                                                        // Last lookup: only with all thirty-seven views in
                                                                                                                                                        // hand does bind build the result.
                                                                                                                                                        if (vPowerEffect != null) {
                                                                                                                                                            // Every argument is non-null here. The
                                                                                                                                                            // RelativeLayout cast on rootView happens only now,
                                                                                                                                                            // so a root of another type passes all lookups and
                                                                                                                                                            // then throws ClassCastException instead of the
                                                                                                                                                            // missing-view error.
                                                                                                                                                            return new ActivityCourseDetailBinding((RelativeLayout) rootView, actionBar, btnBack, btnCountDown, btnJoin, btnLiveHasOrder, btnLiveOrder, btnStart, courseTargetView, guideline, ivCourse, ivHot, layoutActionBar, layoutCourseTarget, layoutForTheCrowd, smartRefreshLayout, svContent, tvCoachName, tvCourseCalorie, tvCourseDesc, tvCourseJoin, tvCourseName, tvCourseTargetTrainMode, tvCourseTime, tvEndurance, tvFatBurning, tvForTheCrowd, tvHeart, tvKcalUnit, tvLang, tvLevelAndMode, tvPower, tvTitle, tvUnit, vEnduranceEffect, vFatBurningEffect, vHeartEffect, vPowerEffect);
                                                                                                                                                        }
                                                                                                                                                        // These assignments run as the nesting unwinds. At
                                                                                                                                                        // most one executes per failed bind, the one paired
                                                                                                                                                        // with the first null lookup, and none runs when
                                                                                                                                                        // actionBar is absent. Control then drops straight
                                                                                                                                                        // to the throw.
                                                                                                                                                        id = id37;
                                                                                                                                                    } else {
                                                                                                                                                        id = id36;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = id35;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = id34;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            id = id33;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = id32;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = id31;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = id30;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = id29;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // Example: with tvKcalUnit absent, the test after
                                                                                                                        // lookup twenty-eight fails, this branch stores
                                                                                                                        // id28, and the views found earlier are discarded
                                                                                                                        // along with the failed call.
                                                                                                                        id = id28;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = id27;
                                                                                                                }
                                                                                                            } else {
                                                                                                                // If tvForTheCrowd is absent while layoutForTheCrowd
                                                                                                                // is present, this branch reports id26; the two
                                                                                                                // similar names are independent IDs.
                                                                                                                id = id26;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = id25;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = id24;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = id23;
                                                                                                }
                                                                                            } else {
                                                                                                id = id22;
                                                                                            }
                                                                                        } else {
                                                                                            id = id21;
                                                                                        }
                                                                                    } else {
                                                                                        id = id20;
                                                                                    }
                                                                                } else {
                                                                                    id = id19;
                                                                                }
                                                                            } else {
                                                                                id = id18;
                                                                            }
                                                                        } else {
                                                                            id = id17;
                                                                        }
                                                                    } else {
                                                                        // Reached when svContent is absent after
                                                                        // smartRefreshLayout was found; the message names
                                                                        // svContent, not the earlier view.
                                                                        id = id16;
                                                                    }
                                                                } else {
                                                                    id = id15;
                                                                }
                                                            } else {
                                                                id = id14;
                                                            }
                                                        } else {
                                                            id = id13;
                                                        }
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                // Paired with the btnBack check. There is no counterpart for the outermost
                // actionBar check because id already holds that ID from its declaration.
                id = id2;
            }
        }
        // getResourceName renders the ID as package:type/entry, so a missing tvTitle yields a
        // message ending in id/tvTitle; if the ID has no entry in these Resources, getResourceName
        // throws Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
