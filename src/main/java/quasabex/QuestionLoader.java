/*
 * Loads a question bank from an asset plist chosen by test type and returns one random question
 * not yet answered, and gives text labels for the color-vision types. loadQuestion parses every
 * entry into a Question, then draws at random until one's imageId matches no answered question.
 * Question.parse also calls describeType.
 */
package quasabex;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class QuestionLoader {


    //色盲的类型
    public enum QuasaBexType {
        /**
         * Declaration order matches the 0 to 10 codes that Question.parse maps from the plist
         * "type" field.
         */
        QuasaBexType_n, //正常
        QuasaBexType_R,//红色盲
        QuasaBexType_r,//红色弱
        QuasaBexType_G,//绿色盲
        QuasaBexType_g,//绿色弱
        QuasaBexType_RG,//红绿色盲
        QuasaBexType_rg, //红绿色弱
        QuasaBexType_P,//紫色盲
        QuasaBexType_B,//全色盲
        QuasaBexType_RGP,//可能红绿色盲
        QuasaBexType_rgP,//可能红绿色弱
    }

    //辨色能力的测试类型
    public enum QuasaBexTestType {
        /**
         * Chooses the asset file in loadQuestion.
         */
        QuasaBexTestType_R, //红色调
        QuasaBexTestType_G, //绿色调
        QuasaBexTestType_RG, //红绿色调
        QuasaBexTestType_p
    }

    //读取题目配置
    public Question loadQuestion(Context context, QuasaBexTestType type, ArrayList<Question> answeredQuestions) {
        //资源文件名
        String resFileName = "";
        // Mapping: R to Questions_R, G to Questions_G, RG to Questions_GR and p to Questions_P;
        // the p case falls into default, which does nothing.
        switch (type) {
            case QuasaBexTestType_R:
                resFileName = "Questions_R";
                break;
            case QuasaBexTestType_G:
                resFileName = "Questions_G";
                break;
            case QuasaBexTestType_RG:
                resFileName = "Questions_GR";
                break;
            case QuasaBexTestType_p:
                resFileName = "Questions_P";
            default:
                break;
        }

        //使用 _Pro 题库文件
        resFileName = resFileName + "_Pro";

        // Example: QuasaBexTestType_G reads Questions_G_Pro.plist from the app's assets.
        ArrayList<Question> questions;
        //从资源文件中加载题目
        //读取内容
        try (InputStream inputStream = context.getAssets().open(resFileName + ".plist")) {
            // The plist root must be an array of dictionaries, or the cast throws
            // ClassCastException, which the catch below does not list.
            NSArray readResult = (NSArray) PropertyListParser.parse(inputStream);
            questions = new ArrayList<>();

            for (int i = 0; i < readResult.count(); i++) {
                Question question = new Question();
                NSDictionary item = (NSDictionary) readResult.objectAtIndex(i);
                question.parse(item);
                questions.add(question);
            }

        } catch (IOException | SAXException | ParserConfigurationException | ParseException | PropertyListFormatException e) {
            e.printStackTrace();
            // A read or parse failure prints the stack trace and leaves the bank empty.
            questions = new ArrayList<>();
        }

        //随机生成题目。与已经作答题目信息不重复。
        Question question = null;
        // Loops until a drawn question's imageId differs from every answered one, making a fresh
        // Random for each draw.
        while (true) {
            //1、随机选取题目
            question = questions.get(new Random().nextInt(questions.size()));
            //2、判断是否重复
            boolean isDuplicate = question == null;
            if (question != null) {
                for (int i = 0; i < answeredQuestions.size(); i++) {
                    Question item = answeredQuestions.get(i);
                    // Matching is by the imageId string only, so an answered question with the
                    // same image blocks a drawn one even if its answers differ.
                    if (question.imageId.equals(item.imageId)) {
                        isDuplicate = true;
                        break;
                    }
                }
            }
            //3、不重复，退出查找，返回题目；否则，继续查找，直到找到为止。
            if(!isDuplicate){
                break;
            }
        }

        return question;
    }


    //色盲类型的文字描述
    public String describeType(QuasaBexType type) {
        String title;
        // A constant added to QuasaBexType without a case here maps to "异常".
        switch (type) {
            case QuasaBexType_n:
                title = "正常";
                break;
            case QuasaBexType_R:
                title = "红色盲";
                break;
            case QuasaBexType_r:
                title = "红色弱";
                break;
            case QuasaBexType_G:
                title = "绿色盲";
                break;
            case QuasaBexType_g:
                title = "绿色弱";
                break;
            case QuasaBexType_P:
                title = "紫色盲";
                break;
            case QuasaBexType_RG:
                title = "红绿色盲";
                break;
            case QuasaBexType_rg:
                title = "红绿色弱";
                break;
            case QuasaBexType_B:
                title = "全色盲";
                break;
            case QuasaBexType_RGP:
                title = "可能红绿色盲";
                break;
            case QuasaBexType_rgP:
                title = "可能红绿色弱";
                break;
            default:
                title = "异常";
        }
        return title;
    }
}
