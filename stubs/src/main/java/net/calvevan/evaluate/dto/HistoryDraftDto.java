// Stand-in for the evaluate service's saved draft of an opus (net.calvevan.evaluate); the record of store kind "historyDraft".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class HistoryDraftDto {

    private long opusId;

    private String title;
}
