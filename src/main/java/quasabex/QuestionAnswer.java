package quasabex;

//答题的答案
public class QuestionAnswer {
    /**
     * Shown text of one choice; the type is what counts when scoring.
     */
    public String title; //答案的标识
    public QuestionLoader.QuasaBexType type; // 答案的类型
}
