/*
 * Gives the parsed shape of a diagnosis detail answer as nested static classes. Only the
 * per-message DiagnosisInteractionListBean carries fields. Each field has a getter and setter pair
 * that a JSON parser can fill by property name.
 */
package com.galladex.smarterlayer.adapter.VeterAdapter;

/**
 * Answer of a diagnosis detail request, of which the adapters here show the interactions.
 */
public class Diagnosis {

    /**
     * Has no fields of its own here and only groups the interaction bean under the answer's data
     * object.
     */
    public static class DataBean {

        /**
         * One message of a diagnosis. action (a status change) and imgs are kept as parsed, so a
         * number action reads as for example "5.0".
         */
        public static class DiagnosisInteractionListBean {

            /**
             * action and imgs are typed Object, so callers must check the runtime type before
             * casting either one.
             */
            private Object action;
            private String content;
            private String createTimeStr;
            /**
             * direction is a primitive int, so a message whose setter was never called reads as 0.
             */
            private int direction;
            private String headPortrait;
            private Object imgs;
            /**
             * userName and headPortrait are plain strings with no checks, so either may be null
             * when the answer leaves it out.
             */
            private String userName;

            public Object getAction() {
                return action;
            }

            public void setAction(Object action) {
                this.action = action;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }

            public int getDirection() {
                return direction;
            }

            public void setDirection(int direction) {
                this.direction = direction;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public Object getImgs() {
                return imgs;
            }

            public void setImgs(Object imgs) {
                this.imgs = imgs;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
