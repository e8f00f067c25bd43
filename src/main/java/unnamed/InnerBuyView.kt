package unnamed

/** 会员购买页（A 版） */
interface InnerBuyView : InnerBuyCallback
