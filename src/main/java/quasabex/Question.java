/*
 * Parses one test question from a property-list dictionary into an image identifier and a list of
 * answers, each with a title and a color-vision type. QuestionLoader builds one Question per entry
 * of a plist file and calls parse on each.
 */
package quasabex;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;

import java.util.ArrayList;

//题目
public class Question {
    /**
     * QuestionLoader compares it with answered questions to avoid repeats.
     */
    public String imageId; //题目标识
    public ArrayList<QuestionAnswer> answers; // 答案列表

    /**
     * Not set by parse.
     */
    public QuestionAnswer selectedAnswer;//题目答案信息

    //解析
    public void parse(NSDictionary dict) {
        // 1、标识信息
        // A missing "imgID" becomes the text "null", so all such questions count as one for
        // duplicate checks.
        imageId = String.valueOf(dict.objectForKey("imgID"));

        // 2、答案信息
        NSArray answerArray = (NSArray) dict.get("answers");
        // A new list on each call, so parsing a second dictionary keeps only the second result.
        answers = new ArrayList<>();
        // An empty answers array leaves an empty list.
        for (int i = 0; i < answerArray.count(); i++) {
            QuestionAnswer answer = new QuestionAnswer();
            // Each array element must be an NSDictionary, or the cast throws ClassCastException.
            NSDictionary item = (NSDictionary) answerArray.objectAtIndex(i);
            // A missing title becomes the text "null".
            answer.title = String.valueOf(item.objectForKey("title"));

            // The numbers 0 to 10 follow the QuasaBexType order. A missing or non-numeric
            // "type" throws NumberFormatException.
            switch (Integer.parseInt(String.valueOf(item.objectForKey("type")))) {
                // Example: a "type" of 5 gives QuasaBexType_RG, while 11 or -1 fall to the default
                // and give QuasaBexType_n.
                case 0:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_n; //正常
                    break;
                case 1:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_R; //红色盲
                    break;
                case 2:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_r; //红色弱
                    break;
                case 3:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_G; //绿色盲
                    break;
                case 4:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_g; //绿色弱
                    break;
                case 5:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_RG; //红绿色盲
                    break;
                case 6:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_rg; //红绿色弱
                    break;
                case 7:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_P; //紫色盲
                    break;
                case 8:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_B; //全色盲
                    break;
                case 9:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_RGP; //可能红绿色盲
                    break;
                case 10:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_rgP; //可能红绿色弱
                    break;
                default:
                    answer.type = QuestionLoader.QuasaBexType.QuasaBexType_n; //异常默认正常
                    break;
            }
            // 答案提示文字，未被使用
            String tip = String.valueOf(item.objectForKey("title")) + "；小声告诉你:" + new QuestionLoader().describeType(answer.type);

            // Answers keep the order of the plist array.
            answers.add(answer);
        }
    }
}
