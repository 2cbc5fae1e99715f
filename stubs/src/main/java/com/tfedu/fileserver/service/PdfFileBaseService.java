// Stand-in for the file server's PDF/DOC renderer (com.tfedu.fileserver): writes the content object as JSON
// into the folder of setting stubs.pdf.dir and answers with that file's path and state OK.
package com.tfedu.fileserver.service;

import com.tfedu.fileserver.enums.PdfTaskStateEnum;
import com.tfedu.fileserver.param.PdfModeBuildParam;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.JsonUtil;
import com.we.core.common.util.MapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PdfFileBaseService {

    @Value("${stubs.pdf.dir}")
    private String dir;

    /**
     * The PDF path always; the DOC path too when the content asks saveDoc.
     */
    public <T> T GetPdfDocument(PdfModeBuildParam<T> param, Class<T> type) throws UnsupportedEncodingException {
        try {
            Path folder = Files.createDirectories(Paths.get(dir));
            Path file = Files.createTempFile(folder, param.getMode().name() + "-", ".json");
            Files.write(file, JsonUtil.toJson(param.getContentObject()).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> result = MapUtil.map();
            result.put("analysisReportPdf", file.toString());
            if (JsonUtil.MAPPER.valueToTree(param.getContentObject()).path("saveDoc").asBoolean()) {
                result.put("analysisReportDoc", file.toString());
            }
            result.put("state", PdfTaskStateEnum.OK.key());
            return JsonUtil.MAPPER.convertValue(result, type);
        } catch (IOException e) {
            throw ExceptionUtil.bEx(e.getMessage(), e);
        }
    }
}
