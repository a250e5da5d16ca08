/*
 * Fills the header of MainView's check panel from the last check time and the current score. It
 * picks the title, check count, check label, score, score label and state texts and two text
 * colours, chosen by how many days ago the last check was, and records a title level. It then
 * writes every text to its view and sets the panel background from that level. As a Runnable it
 * leaves the thread to its caller, and the view writes must happen on the UI thread.
 */
package unnamed;

import com.tencent.qqpimsecure.view.MainView;
import com.tencent.qqpimsecurepad.R;

import java.util.Date;

public final class TitleRefreshTask
  implements Runnable
{
  private MainView mainView;

  public TitleRefreshTask(MainView paramMainView)
  {
    this.mainView = paramMainView;
  }

  @Override
  public final void run()
  {
    String str1 = "";
    String str2 = "";
    // j colours the check-count view and k the score view; both start white and turn red only in
    // the stale-check or low-score cases.
    int j = MainView.getTitleContext(this.mainView).getResources().getColor(R.color.white);
    int k = MainView.getScoreContext(this.mainView).getResources().getColor(R.color.white);
    // Level 1 is the default and each branch may overwrite it; the switch at the end maps 1, 2 and
    // 3 to the normal, good and danger backgrounds.
    MainView.setTitleLevel(this.mainView, (byte)1);
    long l = MainView.getCheckRecord(this.mainView).getLastCheckTime();
    // The branches treat -1 as never checked, 0 as checked today, 1 to 7 as recent and more than 7
    // as stale; any other negative value blanks every text.
    int m = MainView.daysSince(this.mainView, l);
    String str3;
    String str8;
    String str4;
    String str5;
    if (m == -1)
    {
      str1 = MainView.getNoCheckContext(this.mainView).getString(R.string.title_up_before_nocheck);
      str8 = MainView.getMiddleTitleContext(this.mainView).getString(R.string.title_up_middlet_nocheck);
      MainView.setTitleLevel(this.mainView, (byte)1);
      str2 = "";
      str3 = "";
      str4 = "";
      str5 = "";
    }
    else if (m == 0)
    {
      // Level bands are: below 60 is danger (3), 60 to 85 is normal (1) and above 85 is good (2).
      // A score of exactly 85 gets level 1 here but the good texts below, because the text bands
      // split at 85 inclusive.
      if (MainView.getScore(this.mainView) < 60)
        MainView.setTitleLevel(this.mainView, (byte)3);
      else if ((MainView.getScore(this.mainView) >= 60) && (MainView.getScore(this.mainView) <= 85))
        MainView.setTitleLevel(this.mainView, (byte)1);
      else if (MainView.getScore(this.mainView) > 85)
        MainView.setTitleLevel(this.mainView, (byte)2);
      if (MainView.getScore(this.mainView) < 60)
      {
        str1 = MainView.getWarnContext(this.mainView).getString(R.string.warnning_today);
        str2 = MainView.getCheckPoundBadContext(this.mainView).getString(R.string.check_pound);
        str3 = MainView.getScorePoundBadContext(this.mainView).getString(R.string.score_pound);
        str8 = MainView.getBadContext(this.mainView).getString(R.string.score_bad);
        // Only this band turns the score red.
        k = MainView.getRedColorContext(this.mainView).getResources().getColor(R.color.red);
      }
      else if ((MainView.getScore(this.mainView) >= 60) && (MainView.getScore(this.mainView) < 85))
      {
        // A positive last danger count selects the warning title and the score_lead_yes state;
        // otherwise the title is blank and the state is score_lead_no.
        if (MainView.getCheckRecord(this.mainView).getLastDanger() > 0)
        {
          str1 = MainView.getTodayWarnContext(this.mainView).getString(R.string.warnning_today);
          str8 = MainView.getLeadYesContext(this.mainView).getString(R.string.score_lead_yes);
        }
        else
        {
          str1 = "";
          str8 = MainView.getLeadNoContext(this.mainView).getString(R.string.score_lead_no);
        }
        str2 = MainView.getCheckPoundMidContext(this.mainView).getString(R.string.check_pound);
        str3 = MainView.getScorePoundMidContext(this.mainView).getString(R.string.score_pound);
      }
      else if ((MainView.getScore(this.mainView) >= 85) && (MainView.getScore(this.mainView) <= 100))
      {
        str1 = "";
        str2 = MainView.getCheckPoundGoodContext(this.mainView).getString(R.string.check_pound);
        str3 = MainView.getScorePoundGoodContext(this.mainView).getString(R.string.score_pound);
        str8 = MainView.getGoodContext(this.mainView).getString(R.string.score_good);
      }
      else
      {
        // Scores above 100 keep level 2 but show no score label or state, and the title and check
        // info stay at their empty starting values.
        str3 = "";
        str8 = "";
      }
      // The date and score are shown for every score band, e.g. a score of 72 shows the text "72".
      str4 = DateFormatter.format(new Date(l));
      str5 = "" + MainView.getScore(this.mainView);
    }
    else if ((m > 0) && (m <= 7))
    {
      str1 = MainView.getHadContext(this.mainView).getString(R.string.had);
      str2 = MainView.getTipDoCheckContext(this.mainView).getString(R.string.tip_docheck_up);
      // The day count fills the check-count view, e.g. a check 3 days ago shows "3"; the score and
      // score label stay blank.
      str4 = "" + m;
      Logger.debug("MainView", "MainView title_down\u3000tipCheckType " + MainView.getTipCheckType(this.mainView));
      // tipCheckType 0 and 1 pick different bottom tips; any other value falls back to the
      // two-down string through a third context.
      if (MainView.getTipCheckType(this.mainView) == 0)
        str8 = MainView.getTipOneDownContext(this.mainView).getString(R.string.tip_docheck_one_down);
      else if (MainView.getTipCheckType(this.mainView) == 1)
        str8 = MainView.getTipTwoDownContext(this.mainView).getString(R.string.tip_docheck_two_down);
      else
        str8 = MainView.getTipDefaultDownContext(this.mainView).getString(R.string.tip_docheck_two_down);
      Logger.debug("MainView", "MainView title_down " + str8);
      MainView.setTitleLevel(this.mainView, (byte)1);
      str3 = "";
      str5 = "";
    }
    else if (m > 7)
    {
      // Past 7 days the level becomes danger and the check count is drawn in red, while the score
      // stays hidden.
      str1 = MainView.getWarnUpBeforeContext(this.mainView).getString(R.string.tip_docheck_warnning_up_before);
      str2 = MainView.getWarnUpMiddleContext(this.mainView).getString(R.string.tip_docheck_warnning_up_middle);
      str8 = MainView.getWarnDownContext(this.mainView).getString(R.string.tip_docheck_warnning_down);
      str4 = "" + m;
      MainView.setTitleLevel(this.mainView, (byte)3);
      j = MainView.getRedTitleContext(this.mainView).getResources().getColor(R.color.red);
      str3 = "";
      str5 = "";
    }
    else
    {
      // Reached only for negative day counts other than -1; every text is blanked and the level
      // stays 1.
      str2 = "";
      str3 = "";
      str8 = "";
      str4 = "";
      str1 = "";
      str5 = "";
    }
    // Each text view is written on every run, so blank strings clear text left over from an
    // earlier state.
    MainView.getTitleView(this.mainView).setText(str1);
    MainView.getCheckCountView(this.mainView).setTextColor(j);
    MainView.getCheckCountView(this.mainView).setText(str4);
    MainView.getCheckInfoView(this.mainView).setText(str2);
    MainView.getScoreView(this.mainView).setTextColor(k);
    MainView.getScoreView(this.mainView).setText(str5);
    MainView.getScoreLabelView(this.mainView).setText(str3);
    MainView.getStateView(this.mainView).setText(str8);
    // If the background view is null, only the texts and colours change.
    if (MainView.getCheckBackgroundView(this.mainView) != null)
    {
      switch (MainView.getTitleLevel(this.mainView))
      {
      case 1:
        MainView.getCheckBackgroundView(this.mainView).setBackgroundDrawable(MainView.getNormalBgContext(this.mainView).getResources().getDrawable(R.drawable.scan_normal_bg));
        break;
      case 2:
        MainView.getCheckBackgroundView(this.mainView).setBackgroundDrawable(MainView.getGoodBgContext(this.mainView).getResources().getDrawable(R.drawable.scan_good_bg));
        break;
      case 3:
        MainView.getCheckBackgroundView(this.mainView).setBackgroundDrawable(MainView.getDangerBgContext(this.mainView).getResources().getDrawable(R.drawable.scan_danger_bg));
        break;
      default:
        break;
      }
    }
  }
}
