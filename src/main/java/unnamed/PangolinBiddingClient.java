/*
 * Sends protobuf bidding requests by HTTP POST and hands the answer to a DownloadCallback.
 * requestBidding posts a token and one ad slot to a URL built from the SDK's base host, and passes
 * the reply on unchanged. requestServerBidding posts a bidding request with a request id and an IP
 * to a fixed endpoint, then converts the reply into the same response type that requestBidding
 * returns. Both methods build the slot id by joining a fixed prefix, the app id, the SDK key and
 * the slot id with dashes. Both report errors with the Volley error message.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingCustomBean;

public final class PangolinBiddingClient extends NetController {


    /**
     * Holds one shared client, created when the holder class is first used. The constructor stays
     * public, so other instances can still be made.
     */
    public static class SingletonHolder {
        public final static PangolinBiddingClient instance = new PangolinBiddingClient();
    }

    public PangolinBiddingClient() {
        // The context comes from AppContextProvider at construction time, so the provider needs a
        // context before the holder is first touched.
        super(AppContextProvider.getContext());
    }

    public final void requestBidding(String token, String sdkKey,
                                     String adSlotId,
                                     DownloadCallback<CSJS2SBiddingBean.Resp> respDownloadCallback) {
        ((ProtoRequest) ProtoRequest.<CSJS2SBiddingBean.Resp>create(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setRequest(CSJS2SBiddingBean.Req.newBuilder().setToken(
                        StringUtils.emptyIfNull(token)
                ).addAdsLots(
                        "examplead-" + AppContextProvider.getAppId() + "-" + sdkKey + "-" + adSlotId
                ).build())
                .setUrl(UrlBuilder.buildUrl(UrlBuilder.getBaseHost(), "commerce_xmustang_service", ""))
                .setMethod(Request.Method.POST)
                .onSuccess(csj -> {
                    // The proto is turned into JSON text only in debug mode, but the callback runs
                    // either way.
                    if (DebugLogger.isDebug()) {
                        DebugLogger.debug("ygsdk_NET_REQUEST",
                                "【/api/pb/csj】proto : " + JsonFormat.printToString(csj));
                    }
                    respDownloadCallback.onSuccess(csj);
                })
                .onError(volleyError -> respDownloadCallback.onFailure(
                        volleyError.getMessage()
                ))
                .build()).enqueue();
    }


    public final void requestServerBidding(String token, String sdkKey,
                                           String adSlotId,
                                           String ip,
                                           DownloadCallback<CSJS2SBiddingBean.Resp> respDownloadCallback) {

        ((ProtoRequest) ProtoRequest.<CSJS2SBiddingCustomBean.BidResponse>create(
                mContext,
                CSJS2SBiddingCustomBean.BidResponse.getDefaultInstance())
                .useBidding()
                .setRequest(CSJS2SBiddingCustomBean.BidRequest.newBuilder()
                        .setRequestId(StringUtils.emptyIfNull(RequestIdGenerator.next()))
                        .setAdxName("")
                        .setIp(StringUtils.emptyIfNull(ip))
                        .addAdslots(CSJS2SBiddingCustomBean.BidRequest.AdSlot.newBuilder()
                                .setId(
                                        "examplead-" + AppContextProvider.getAppId() + "-" + sdkKey + "-" + adSlotId
                                )
                                .build())
                        .setSdkToken(StringUtils.emptyIfNull(token))
                        .build())
                .setUrl("https://api-access.pangolin-sdk-toutiao.com/api/ad/union/server_bidding/get_ads/")
                .setMethod(Request.Method.POST)
                .onSuccess(bidResponse -> {
                    // This dump is not gated by isDebug, so the proto is converted to text on
                    // every success.
                    DebugLogger.debug("ygsdk_NET_REQUEST",
                            "【/server_bidding/get_ads/】proto : " + JsonFormat.printToString(bidResponse));
                    // Status, reason and description are copied even when no ad comes back, so the
                    // caller still receives the server's verdict.
                    CSJS2SBiddingBean.Resp.Builder builder = CSJS2SBiddingBean.Resp.newBuilder()
                            .setStatusCode(bidResponse.getStatusCode())
                            .setReason(bidResponse.getReason())
                            .setDesc(bidResponse.getDesc());
                    // Only the first ad is read, and any further ads are dropped.
                    if (bidResponse.getAdsCount() > 0) {
                        // The price is divided by 100.0. For example, a bid price of 1250 becomes
                        // 12.5 in the converted response.
                        builder.setPrice(bidResponse.getAds(0).getPrice() / 100.0);

                        CSJS2SBiddingCustomBean.BidResponse.Ad.MaterialMeta creative =
                                bidResponse.getAds(0).getCreative();

                        boolean hasWinNotice = creative.getWinNoticeUrlCount() > 0;
                        boolean hasLossNotice = creative.getLossNoticeUrlCount() > 0;

                        // Markup and notice URLs are copied only when at least one win or loss URL
                        // exists. A creative that has neither keeps just the price.
                        if (hasWinNotice || hasLossNotice) {
                            builder.setAdm(creative.getAdm());

                            for (String winNotice : creative.getWinNoticeUrlList()) {
                                builder.addWinNoticeUrl(winNotice);
                            }

                            for (String lossNotice : creative.getLossNoticeUrlList()) {
                                builder.addLossNoticeUrl(lossNotice);
                            }
                        }

                    }
                    // Runs whether or not an ad was present, so every successful reply reaches the
                    // callback as a converted response.
                    respDownloadCallback.onSuccess(builder.build());
                })
                .onError(volleyError -> respDownloadCallback.onFailure(volleyError.getMessage()))
                .build())
                .enqueue();
    }

    @Override
    public String getFunName() {
        return null;
    }
}
