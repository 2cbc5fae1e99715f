// Stand-in for the remote question util (net.tfedu): the standard view of a question's details.
package net.tfedu.work.util;

import com.we.core.db.util.BeanTransferUtil;

import net.tfedu.work.dto.QuestionCommonDetailDto;
import net.tfedu.work.dto.StandardQuestionDto;

public final class StandardQuestionUtil {

    private StandardQuestionUtil() {
    }

    public static StandardQuestionDto buildStandardQuestion(QuestionCommonDetailDto detail) {
        return BeanTransferUtil.toObject(detail, StandardQuestionDto.class);
    }
}
