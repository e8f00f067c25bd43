package unnamed;

import android.app.Activity;

/**
 * 播放页，由 DramaPlayPresenter 回调
 */
public interface DramaPlayView {
    Activity getActivity();

    void canNotUserMovieTicket(DramaItem.Episode episode);

    void canUserMovieTicket(DramaItem.Episode episode, MovieTicketBalanceBean movieTicketBalanceBean);

    void addMovieTicketSuccess(MovieTicketBalanceBean balanceData, int dramaId, DramaItem.Episode episode);

    void addMovieTicketByOverSuccess(MovieTicketBalanceBean balanceData, int count);

    void addMovieTicketError(String msg, int bid, DramaItem.Episode episode);

    void receiveAward1Success(int count, AwardInfo awardInfo);

    void applyProgressRedpackBean(DoubleRedPacket bean);

    void applyRadarRedpackBean(RadarRedPacket radarRedpackBean);

    void showAOnPause(String adPosition);
}
