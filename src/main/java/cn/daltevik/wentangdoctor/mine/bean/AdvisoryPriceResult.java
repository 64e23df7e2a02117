/*
 * Serializable value object carrying a price range, a current price and a flag for showing in
 * chat, with plain accessors.
 */
package cn.daltevik.wentangdoctor.mine.bean;

import java.io.Serializable;

public class AdvisoryPriceResult implements Serializable {

        private int maxPrice;
        private int minPrice;
        /**
         * The int range bounds default to 0, but price and showInChat are boxed and stay null when
         * never set, so callers must check them before unboxing.
         */
        private Integer price;
        private Boolean showInChat;

        public int getMaxPrice() {
            return maxPrice;
        }

        public int getMinPrice() {
            return minPrice;
        }

        public Integer getPrice() {
            return price;
        }

        public Boolean getShowInChat() {
            return showInChat;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setMinPrice(int minPrice) {
            this.minPrice = minPrice;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setShowInChat(Boolean showInChat) {
            this.showInChat = showInChat;
        }
}
