package net.calvevan.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.service.Util.EvaluateCheckTool;

import org.junit.jupiter.api.Test;

/**
 * A recommendation may be demoted only when it stands at the flow level next after the class level.
 */
class EvaluateCheckToolTest extends ContextSupport {

    private static boolean agree(long idOpus) {
        TeacherTransferParam param = new TeacherTransferParam();
        param.setIdActivity(1);
        param.setIdOups(idOpus);
        return bean(EvaluateCheckTool.class).agreeDemotion(param);
    }

    @Test
    void onlyTheLevelAfterTheClassLevelAgrees() {
        load("fixtures/evaluate-demotion.json");

        assertTrue(agree(1));
        assertFalse(agree(2));
        assertFalse(agree(3));
    }
}
