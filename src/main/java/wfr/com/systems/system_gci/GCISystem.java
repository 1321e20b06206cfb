/*
 * Builds one compiled WFR system: XML files in the class folder supply the data dictionary, the
 * data types, the system properties and the per-form actions. A fixed set of form objects is
 * created, each bound to this system and its database connection. Reports are served from two
 * caches, one keyed by ID and one by name, and are created through WFRReportFactory when neither
 * cache has them. Forms can never be loaded by code or reloaded. A sub-connection can be replaced
 * in memory, or also in the system XML file with a cached .wfre copy.
 */
package wfr.com.systems.system_gci;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

import wfr.com.WFRAction;
import wfr.com.WFREFile;
import wfr.com.WFRForm;
import wfr.com.WFRMenu;
import wfr.com.WFRMenuReport;
import wfr.com.WFRReport;
import wfr.com.WFRReportFactory;
import wfr.com.WFRSystem;
import wfr.com.WebrunProperties;
import wfr.com.systems.system_gci.forms.abainterfaceformularioselecionadaparaaba.AbaInterfaceFormularioSelecionadaParaAbaForm;
import wfr.com.systems.system_gci.forms.abainterfaceselecionarformulariosparaaba.AbaInterfaceSelecionarFormulariosParaAbaForm;
import wfr.com.systems.system_gci.forms.ajustesdotitulo.AjustesDoTituloForm;
import wfr.com.systems.system_gci.forms.alterarsenha.AlterarSenhaForm;
import wfr.com.systems.system_gci.forms.arquivoderetornodam.ArquivoDeRetornoDamForm;
import wfr.com.systems.system_gci.forms.arquivosdasolicitacao.ArquivosDaSolicitacaoForm;
import wfr.com.systems.system_gci.forms.ativarservicodeemail.AtivarServicoDeEmailForm;
import wfr.com.systems.system_gci.forms.atividades.AtividadesForm;
import wfr.com.systems.system_gci.forms.atividadesdotipodelicenca.AtividadesDoTipoDeLicencaForm;
import wfr.com.systems.system_gci.forms.bairropreencher.BairroPreencherForm;
import wfr.com.systems.system_gci.forms.bairros.BairrosForm;
import wfr.com.systems.system_gci.forms.baixamanualdetitulo.BaixaManualDeTituloForm;
import wfr.com.systems.system_gci.forms.buscatextual.BuscaTextualForm;
import wfr.com.systems.system_gci.forms.buscatextualexecutordefluxos.BuscaTextualExecutorDeFluxosForm;
import wfr.com.systems.system_gci.forms.buscatextualgrid.BuscaTextualGridForm;
import wfr.com.systems.system_gci.forms.cadastrarprocessos.CadastrarProcessosForm;
import wfr.com.systems.system_gci.forms.cadastrodafoto.CadastroDaFotoForm;
import wfr.com.systems.system_gci.forms.cadastrodeenderecos.CadastroDeEnderecosForm;
import wfr.com.systems.system_gci.forms.cadastrodelicencaslegado.CadastroDeLicencasLegadoForm;
import wfr.com.systems.system_gci.forms.conexaobaseantiga.ConexaoBaseAntigaForm;
import wfr.com.systems.system_gci.forms.configuracoesdosistema.ConfiguracoesDoSistemaForm;
import wfr.com.systems.system_gci.forms.consultadedams.ConsultaDeDamSForm;
import wfr.com.systems.system_gci.forms.consultaslegado.ConsultasLegadoForm;
import wfr.com.systems.system_gci.forms.conteudodoemail.ConteudoDoEmailForm;
import wfr.com.systems.system_gci.forms.dadosdaentidade.DadosDaEntidadeForm;
import wfr.com.systems.system_gci.forms.damsdotitulo.DamSDoTituloForm;
import wfr.com.systems.system_gci.forms.dataconnectionformulariodelogin.DataconnectionFormularioDeLoginForm;
import wfr.com.systems.system_gci.forms.descontodotitulo.DescontoDoTituloForm;
import wfr.com.systems.system_gci.forms.documento.DocumentoForm;
import wfr.com.systems.system_gci.forms.documento2.Documento2Form;
import wfr.com.systems.system_gci.forms.documentosobrigatoriosnalicenca.DocumentosObrigatoriosNaLicencaForm;
import wfr.com.systems.system_gci.forms.editordelayoutmoldura.EditorDeLayoutMolduraForm;
import wfr.com.systems.system_gci.forms.editordelayoutmolduragrid.EditorDeLayoutMolduraGridForm;
import wfr.com.systems.system_gci.forms.editordelayoutmolduramenu.EditorDeLayoutMolduraMenuForm;
import wfr.com.systems.system_gci.forms.editordelayoutnovoskin.EditorDeLayoutNovoSkinForm;
import wfr.com.systems.system_gci.forms.editordelayoutprincipal.EditorDeLayoutPrincipalForm;
import wfr.com.systems.system_gci.forms.equipamento.EquipamentoForm;
import wfr.com.systems.system_gci.forms.equipamentosdotipodelicenca.EquipamentosDoTipoDeLicencaForm;
import wfr.com.systems.system_gci.forms.estatisticadosistema.EstatisticaDoSistemaForm;
import wfr.com.systems.system_gci.forms.etapasdoprocessodelicenca.EtapasDoProcessoDeLicencaForm;
import wfr.com.systems.system_gci.forms.exclusoesdefinitivas.ExclusoesDefinitivasForm;
import wfr.com.systems.system_gci.forms.exemplouploadedownloaddearquivo.ExemploUploadEDownloadDeArquivoForm;
import wfr.com.systems.system_gci.forms.exemplouploadedownloaddearquivograde.ExemploUploadEDownloadDeArquivoGradeForm;
import wfr.com.systems.system_gci.forms.fichatecnica.FichaTecnicaForm;
import wfr.com.systems.system_gci.forms.formasdepagamento.FormasDePagamentoForm;
import wfr.com.systems.system_gci.forms.formulariodelog.FormularioDeLogForm;
import wfr.com.systems.system_gci.forms.formulariodosistema.FormularioDoSistemaForm;
import wfr.com.systems.system_gci.forms.formulariodosistema2.FormularioDoSistema2Form;
import wfr.com.systems.system_gci.forms.formulariousuariosxsistemas.FormularioUsuariosXSistemasForm;
import wfr.com.systems.system_gci.forms.fotos.FotosForm;
import wfr.com.systems.system_gci.forms.galeriadeimagens.GaleriaDeImagensForm;
import wfr.com.systems.system_gci.forms.gradedelicencasparaexclusao.GradeDeLicencasParaExclusaoForm;
import wfr.com.systems.system_gci.forms.gradeenderecosdasolicitacao.GradeEnderecosDaSolicitacaoForm;
import wfr.com.systems.system_gci.forms.gradeexclusoesporlicenca.GradeExclusoesPorLicencaForm;
import wfr.com.systems.system_gci.forms.gradelogprocessamentodiario.GradeLogProcessamentoDiarioForm;
import wfr.com.systems.system_gci.forms.gradelogsql.GradeLogSqlForm;
import wfr.com.systems.system_gci.forms.gradelogsqlmobile.GradeLogSqlMobileForm;
import wfr.com.systems.system_gci.forms.gradepesquisadabairros.GradePesquisaDaBairrosForm;
import wfr.com.systems.system_gci.forms.gradepesquisalegado.GradePesquisaLegadoForm;
import wfr.com.systems.system_gci.forms.gradequestionariodalicenca.GradeQuestionarioDaLicencaForm;
import wfr.com.systems.system_gci.forms.gradesituacoesdalicencas.GradeSituacoesDaLicencasForm;
import wfr.com.systems.system_gci.forms.gradestatussolicitacoes.GradeStatusSolicitacoesForm;
import wfr.com.systems.system_gci.forms.gradetitulodalicenca.GradeTituloDaLicencaForm;
import wfr.com.systems.system_gci.forms.graficointerface.GraficoInterfaceForm;
import wfr.com.systems.system_gci.forms.graficointerfacesubformgrade.GraficoInterfaceSubformGradeForm;
import wfr.com.systems.system_gci.forms.gravemovimentacoesdalicenca.GraveMovimentacoesDaLicencaForm;
import wfr.com.systems.system_gci.forms.grupodeacessodoagente.GrupoDeAcessoDoAgenteForm;
import wfr.com.systems.system_gci.forms.grupodeusuarios.GrupoDeUsuariosForm;
import wfr.com.systems.system_gci.forms.gruposdosistema.GruposDoSistemaForm;
import wfr.com.systems.system_gci.forms.historicoanualdeacessos.HistoricoAnualDeAcessosForm;
import wfr.com.systems.system_gci.forms.historicodeacessodetalhado.HistoricoDeAcessoDetalhadoForm;
import wfr.com.systems.system_gci.forms.identifiernull.IdentifiernullForm;
import wfr.com.systems.system_gci.forms.indicedeajustedeprecos.IndiceDeAjusteDePrecosForm;
import wfr.com.systems.system_gci.forms.informacoesdalicenca.InformacoesDaLicencaForm;
import wfr.com.systems.system_gci.forms.informacoesdanotificacao.InformacoesDaNotificacaoForm;
import wfr.com.systems.system_gci.forms.informacoesdasolicitacao.InformacoesDaSolicitacaoForm;
import wfr.com.systems.system_gci.forms.informacoesdasolicitacaoarquivos.InformacoesDaSolicitacaoArquivosForm;
import wfr.com.systems.system_gci.forms.informacoesdopermissionario.InformacoesDoPermissionarioForm;
import wfr.com.systems.system_gci.forms.integracaoconfiguracoes.IntegracaoConfiguracoesForm;
import wfr.com.systems.system_gci.forms.integracaoconfiguracoesbibliotecas.IntegracaoConfiguracoesBibliotecasForm;
import wfr.com.systems.system_gci.forms.integracaoconfiguracoeselementos.IntegracaoConfiguracoesElementosForm;
import wfr.com.systems.system_gci.forms.integracaoconfiguracoeseventos.IntegracaoConfiguracoesEventosForm;
import wfr.com.systems.system_gci.forms.integracaoconfiguracoesregras.IntegracaoConfiguracoesRegrasForm;
import wfr.com.systems.system_gci.forms.itenstabeladepreco.ItensTabelaDePrecoForm;
import wfr.com.systems.system_gci.forms.listadearquivosderetorno.ListaDeArquivosDeRetornoForm;
import wfr.com.systems.system_gci.forms.listadedamdoretorno.ListaDeDamDoRetornoForm;
import wfr.com.systems.system_gci.forms.listadeexclusoesdefinitivas.ListaDeExclusoesDefinitivasForm;
import wfr.com.systems.system_gci.forms.listadelicencas.ListaDeLicencasForm;
import wfr.com.systems.system_gci.forms.listadenotificacoespreliminares.ListaDeNotificacoesPreliminaresForm;
import wfr.com.systems.system_gci.forms.listadepermissinariosgrade.ListaDePermissinariosGradeForm;
import wfr.com.systems.system_gci.forms.listadesolicitacoesdelicenca.ListaDeSolicitacoesDeLicencaForm;
import wfr.com.systems.system_gci.forms.listagemconsulta.ListagemConsultaForm;
import wfr.com.systems.system_gci.forms.listagemtemplate.ListagemTemplateForm;
import wfr.com.systems.system_gci.forms.listageraldedams.ListaGeralDeDamSForm;
import wfr.com.systems.system_gci.forms.listageraldetitulos.ListaGeralDeTitulosForm;
import wfr.com.systems.system_gci.forms.listavisualizacoeslicenca.ListaVisualizacoesLicencaForm;
import wfr.com.systems.system_gci.forms.logemail.LogEmailForm;
import wfr.com.systems.system_gci.forms.logemailgrade.LogEmailGradeForm;
import wfr.com.systems.system_gci.forms.logprocessamentodiario.LogProcessamentoDiarioForm;
import wfr.com.systems.system_gci.forms.logrelatoriograde.LogRelatorioGradeForm;
import wfr.com.systems.system_gci.forms.logrelatorios.LogRelatoriosForm;
import wfr.com.systems.system_gci.forms.mapadecalorlicencas.MapaDeCalorLicencasForm;
import wfr.com.systems.system_gci.forms.mapadoendereco.MapaDoEnderecoForm;
import wfr.com.systems.system_gci.forms.mapeamentodelicencas.MapeamentoDeLicencasForm;
import wfr.com.systems.system_gci.forms.menueditor.MenuEditorForm;
import wfr.com.systems.system_gci.forms.menugrade.MenuGradeForm;
import wfr.com.systems.system_gci.forms.migracaodedadosdosistemaantigo.MigracaoDeDadosDoSistemaAntigoForm;
import wfr.com.systems.system_gci.forms.monitordeacessosaosistema.MonitorDeAcessosAoSistemaForm;
import wfr.com.systems.system_gci.forms.monitordelicencas.MonitorDeLicencasForm;
import wfr.com.systems.system_gci.forms.notificacaopreliminar.NotificacaoPreliminarForm;
import wfr.com.systems.system_gci.forms.novoaditivo.NovoAditivoForm;
import wfr.com.systems.system_gci.forms.observacoesdeexclusao.ObservacoesDeExclusaoForm;
import wfr.com.systems.system_gci.forms.organogramaeditor.OrganogramaEditorForm;
import wfr.com.systems.system_gci.forms.painelfoto.PainelFotoForm;
import wfr.com.systems.system_gci.forms.parametrosfinanceiros.ParametrosFinanceirosForm;
import wfr.com.systems.system_gci.forms.permissaoagentexsistema.PermissaoAgenteXSistemaForm;
import wfr.com.systems.system_gci.forms.permissoesdoagente.PermissoesDoAgenteForm;
import wfr.com.systems.system_gci.forms.pesquisadebairros.PesquisaDeBairrosForm;
import wfr.com.systems.system_gci.forms.pesquisasbaselegado.PesquisasBaseLegadoForm;
import wfr.com.systems.system_gci.forms.pessoas.PessoasForm;
import wfr.com.systems.system_gci.forms.playerdefluxos.PlayerDeFluxosForm;
import wfr.com.systems.system_gci.forms.processamentodiario.ProcessamentoDiarioForm;
import wfr.com.systems.system_gci.forms.publicacaonanuveminterface.PublicacaoNaNuvemInterfaceForm;
import wfr.com.systems.system_gci.forms.questionariodotipodelicencas.QuestionarioDoTipoDeLicencasForm;
import wfr.com.systems.system_gci.forms.recuperarsenhadeacesso.RecuperarSenhaDeAcessoForm;
import wfr.com.systems.system_gci.forms.relatorioarrecadacaoporperiodo.RelatorioArrecadacaoPorPeriodoForm;
import wfr.com.systems.system_gci.forms.relatoriolistadeequipamentoporbairro.RelatorioListaDeEquipamentoPorBairroForm;
import wfr.com.systems.system_gci.forms.relatoriolistadelicencasporano.RelatorioListaDeLicencasPorAnoForm;
import wfr.com.systems.system_gci.forms.relatoriolistagemdedebitos.RelatorioListagemDeDebitosForm;
import wfr.com.systems.system_gci.forms.relatoriosjasper.RelatoriosJasperForm;
import wfr.com.systems.system_gci.forms.relatoriostatusfinanceiroevalidade.RelatorioStatusFinanceiroEValidadeForm;
import wfr.com.systems.system_gci.forms.requerentepermissionarios.RequerentePermissionariosForm;
import wfr.com.systems.system_gci.forms.servicodeemail.ServicoDeEmailForm;
import wfr.com.systems.system_gci.forms.servidorrelatorios.ServidorRelatoriosForm;
import wfr.com.systems.system_gci.forms.setoragente.SetorAgenteForm;
import wfr.com.systems.system_gci.forms.setores.SetoresForm;
import wfr.com.systems.system_gci.forms.setorsituacao.SetorSituacaoForm;
import wfr.com.systems.system_gci.forms.sistemaxgrupos.SistemaXGruposForm;
import wfr.com.systems.system_gci.forms.situacaolicenca.SituacaoLicencaForm;
import wfr.com.systems.system_gci.forms.solicitacoesdelicencas.SolicitacoesDeLicencasForm;
import wfr.com.systems.system_gci.forms.tabeladepreco.TabelaDePrecoForm;
import wfr.com.systems.system_gci.forms.tabelainterface.TabelaInterfaceForm;
import wfr.com.systems.system_gci.forms.tabelainterfaceeventos.TabelaInterfaceEventosForm;
import wfr.com.systems.system_gci.forms.tabelainterfacelistadevalores.TabelaInterfaceListaDeValoresForm;
import wfr.com.systems.system_gci.forms.tabelainterfacetabela.TabelaInterfaceTabelaForm;
import wfr.com.systems.system_gci.forms.templateformulariodelogin.TemplateFormularioDeLoginForm;
import wfr.com.systems.system_gci.forms.templateformularioprincipal.TemplateFormularioPrincipalForm;
import wfr.com.systems.system_gci.forms.testeapi.TesteApiForm;
import wfr.com.systems.system_gci.forms.testecorreto.TesteCorretoForm;
import wfr.com.systems.system_gci.forms.textosinstrucoesdasdeclaracoes.TextosInstrucoesDasDeclaracoesForm;
import wfr.com.systems.system_gci.forms.tiposdeinfracoes.TiposDeInfracoesForm;
import wfr.com.systems.system_gci.forms.tiposdelicencas.TiposDeLicencasForm;
import wfr.com.systems.system_gci.forms.tiposervico.TipoServicoForm;
import wfr.com.systems.system_gci.forms.titulo.TituloForm;
import wfr.com.systems.system_gci.forms.titulodadosadicionais.TituloDadosAdicionaisForm;
import wfr.com.systems.system_gci.forms.titulosfinanceiros.TitulosFinanceirosForm;
import wfr.com.systems.system_gci.forms.ufemunicipios.UfEMunicipiosForm;
import wfr.com.systems.system_gci.forms.usuarios.UsuariosForm;
import wfr.com.systems.system_gci.forms.usuariosxsistemas.UsuariosXSistemasForm;
import wfr.com.systems.system_gci.forms.usuariosxsistemasxgrupos.UsuariosXSistemasXGruposForm;
import wfr.com.systems.system_gci.forms.validacaodoemail.ValidacaoDoEmailForm;
import wfr.com.systems.system_gci.forms.visaohierarquica.VisaoHierarquicaForm;
import wfr.com.systems.system_gci.forms.visualizacoesdalicenca.VisualizacoesDaLicencaForm;
import wfr.database.DBConnection;
import wfr.exceptions.ExceptionMessage;
import wfr.exceptions.WFRException;
import wfr.sys.HTMLInterface.ComponentProperty;
import wfr.util.Functions;
import wfr.util.Logger;
import wfr.util.WFRConfig;

public class GCISystem extends WFRSystem
{
	/**
	 * One class-wide logger. Each entry is tagged "SYSTEM" plus the system code, as in the catch
	 * blocks and in updateSubconection.
	 */
	private static Logger logger = Logger.getLogger(GCISystem.class);
	/**
	 * Resolved once from GCISystem.class, not from getClass(). In a subclass this can point to a
	 * different folder than the paths built with getClass() in the other methods. It ends with a
	 * separator, so file names are appended directly.
	 */
	private static String dir = Functions.classFolder(GCISystem.class) + File.separatorChar;

	/**
	 * Maps a form code to its actions. It is null until createSystemProperties assigns it, so
	 * getActions and getAllActions depend on that call having run first.
	 */
	protected Map<String, List<WFRAction>> actions;
	/**
	 * Filled only by createSystemProperties from the loaded properties. getProperty reads it and
	 * updateSubconection writes into it, so both need it set first or they fail with a
	 * NullPointerException.
	 */
	protected Map<ComponentProperty, String> systemProperties;

	/**
	 * Hands the WFRE file straight to WFRSystem. This class does no setup of its own here; its
	 * fields are filled by the create methods below.
	 */
	public GCISystem(WFREFile wfre) throws Exception
	{
		super(wfre);
	}

	/**
	 * Reads dictionary.xml and turns each DICTIONARY element into one WebrunProperties entry.
	 * Errors inside the try are logged and not thrown, so a caller can get an empty or partial
	 * list without any signal.
	 */
	protected List<WebrunProperties> createSystemDataDictionary() throws Exception
	{
		List<WebrunProperties> dictionaryItens = new ArrayList<WebrunProperties>();
		try
		{
			SAXBuilder builderDict = new SAXBuilder();
			// The path is built with "/" from the runtime class folder. A missing or malformed
			// file lands in the catch below, and the method returns an empty list.
			Document docDict = builderDict.build(new File(Functions.classFolder(getClass()) + "/dictionary.xml"));
			Element rootDict = docDict.getRootElement();
			// Only direct DICTIONARY children of the root are read, in document order. Other
			// element names are ignored.
			for (Object o: rootDict.getChildren("DICTIONARY"))
			{
				Element e = (Element)o;
				WebrunProperties dItem = new WebrunProperties();
				// Each child must exist. getChild returns null for a missing one, and getValue
				// then throws into the catch. For example, if the third entry lacks DEFAULT, only
				// the first two entries are returned.
				dItem.put("TPD_CODIGO", e.getChild("CODE").getValue());
				dItem.put("CMP_DESCRICAO", e.getChild("DESCRIPTION").getValue());
				dItem.put("TAB_NOME", e.getChild("TABLENAME").getValue());
				dItem.put("CMP_NOME", e.getChild("FIELDNAME").getValue());
				dItem.put("CMP_VALORPADRAO", e.getChild("DEFAULT").getValue());
				dictionaryItens.add(dItem);
			}
		}
		catch (Exception e)
		{
			// The exception is logged and swallowed, and whatever was collected so far is still
			// returned below.
			logger.error("SYSTEM", code, e);
		}
		return dictionaryItens;
	}

	/**
	 * Reads dataTypes.xml and builds one WebrunProperties per DATATYPE element. It follows the
	 * same pattern as the dictionary reader: errors are logged and whatever was collected is
	 * returned.
	 */
	protected List<WebrunProperties> createSystemDataTypes() throws Exception
	{
		List<WebrunProperties> dataTypes = new ArrayList<WebrunProperties>();
		try
		{
			SAXBuilder builderDt = new SAXBuilder();
			Document docDt = builderDt.build(new File(Functions.classFolder(this.getClass()) + "/dataTypes.xml"));
			Element rootDt = docDt.getRootElement();
			for (Object o: rootDt.getChildren("DATATYPE"))
			{
				Element e = (Element)o;
				WebrunProperties dtItem = new WebrunProperties();
				// DEFINITION is stored as the formatting mask and EDITMASK as the edit mask. All
				// four child elements must be present, or parsing stops at that entry.
				dtItem.put("TPD_CODIGO", e.getChild("CODE").getValue());
				dtItem.put("TPD_DESCRICAO", e.getChild("DESCRIPTION").getValue());
				dtItem.put("TPD_MASCARAFORMATACAO", e.getChild("DEFINITION").getValue());
				dtItem.put("TPD_MASCARAEDICAO", e.getChild("EDITMASK").getValue());
				dataTypes.add(dtItem);
			}
		}
		catch (Exception e)
		{
			// A failure here leaves the system with no data types, or only the ones read before
			// the bad entry.
			logger.error("SYSTEM", code, e);
		}
		return dataTypes;
	}

	/**
	 * Unlike the two readers above, this method lets exceptions propagate. A missing GCISystem.xml
	 * or actions file fails the call instead of leaving empty data.
	 */
	protected void createSystemProperties() throws Exception
	{
		// The inherited properties object must be loaded before its component properties are read
		// on the next line. Otherwise systemProperties would reflect an unloaded state.
		properties.load(dir + "GCISystem.xml");
		// systemProperties keeps the map returned here. Later puts in updateSubconection go into
		// this same map.
		systemProperties = properties.getComponentProperties();
		// Actions come from a separate file next to the system XML and are grouped by form code
		// for getActions.
		actions = WFRAction.loadActionsFromXML(new File(dir + "GCISystem.actions.xml"));
	}

	/**
	 * Builds every form eagerly, in the order listed. Each form receives this system and the
	 * inherited db connection. If any constructor throws, the whole method throws and no list is
	 * returned.
	 */
	protected List<WFRForm> createFormList() throws Exception
	{
		// A fresh list on every call, so each call builds a new set of form instances.
		List<WFRForm> list = new ArrayList<WFRForm>();
		list.add(new SituacaoLicencaForm(this, db));
		list.add(new EtapasDoProcessoDeLicencaForm(this, db));
		list.add(new GradeSituacoesDaLicencasForm(this, db));
		list.add(new LogProcessamentoDiarioForm(this, db));
		list.add(new GradeLogProcessamentoDiarioForm(this, db));
		list.add(new ProcessamentoDiarioForm(this, db));
		list.add(new UsuariosForm(this, db));
		list.add(new FormularioUsuariosXSistemasForm(this, db));
		list.add(new UsuariosXSistemasXGruposForm(this, db));
		list.add(new GruposDoSistemaForm(this, db));
		list.add(new SistemaXGruposForm(this, db));
		list.add(new UsuariosXSistemasForm(this, db));
		list.add(new PesquisaDeBairrosForm(this, db));
		list.add(new GradePesquisaDaBairrosForm(this, db));
		list.add(new IntegracaoConfiguracoesElementosForm(this, db));
		list.add(new RelatorioListaDeEquipamentoPorBairroForm(this, db));
		list.add(new RelatorioListaDeLicencasPorAnoForm(this, db));
		list.add(new VisaoHierarquicaForm(this, db));
		list.add(new RelatorioArrecadacaoPorPeriodoForm(this, db));
		list.add(new EstatisticaDoSistemaForm(this, db));
		list.add(new FormularioDeLogForm(this, db));
		list.add(new InformacoesDaSolicitacaoArquivosForm(this, db));
		list.add(new DocumentoForm(this, db));
		list.add(new SolicitacoesDeLicencasForm(this, db));
		list.add(new InformacoesDaSolicitacaoForm(this, db));
		list.add(new TitulosFinanceirosForm(this, db));
		list.add(new TituloDadosAdicionaisForm(this, db));
		list.add(new DamSDoTituloForm(this, db));
		list.add(new AjustesDoTituloForm(this, db));
		list.add(new ListaGeralDeTitulosForm(this, db));
		list.add(new BaixaManualDeTituloForm(this, db));
		list.add(new TituloForm(this, db));
		list.add(new DescontoDoTituloForm(this, db));
		list.add(new CadastroDaFotoForm(this, db));
		list.add(new GaleriaDeImagensForm(this, db));
		list.add(new VisualizacoesDaLicencaForm(this, db));
		list.add(new ListaVisualizacoesLicencaForm(this, db));
		list.add(new GradeQuestionarioDaLicencaForm(this, db));
		list.add(new GradeTituloDaLicencaForm(this, db));
		list.add(new GradeEnderecosDaSolicitacaoForm(this, db));
		list.add(new GraveMovimentacoesDaLicencaForm(this, db));
		list.add(new ListaDeSolicitacoesDeLicencaForm(this, db));
		list.add(new RequerentePermissionariosForm(this, db));
		list.add(new ListaDePermissinariosGradeForm(this, db));
		list.add(new InformacoesDoPermissionarioForm(this, db));
		list.add(new AlterarSenhaForm(this, db));
		list.add(new TiposDeLicencasForm(this, db));
		list.add(new EquipamentoForm(this, db));
		list.add(new AtividadesForm(this, db));
		list.add(new EquipamentosDoTipoDeLicencaForm(this, db));
		list.add(new QuestionarioDoTipoDeLicencasForm(this, db));
		list.add(new AtividadesDoTipoDeLicencaForm(this, db));
		list.add(new DocumentosObrigatoriosNaLicencaForm(this, db));
		list.add(new ArquivosDaSolicitacaoForm(this, db));
		list.add(new GradeStatusSolicitacoesForm(this, db));
		list.add(new FichaTecnicaForm(this, db));
		list.add(new RelatorioStatusFinanceiroEValidadeForm(this, db));
		list.add(new CadastrarProcessosForm(this, db));
		list.add(new RelatorioListagemDeDebitosForm(this, db));
		list.add(new NotificacaoPreliminarForm(this, db));
		list.add(new InformacoesDaNotificacaoForm(this, db));
		list.add(new ListaDeNotificacoesPreliminaresForm(this, db));
		list.add(new RelatoriosJasperForm(this, db));
		list.add(new CadastroDeLicencasLegadoForm(this, db));
		list.add(new CadastroDeEnderecosForm(this, db));
		list.add(new UfEMunicipiosForm(this, db));
		list.add(new BairrosForm(this, db));
		list.add(new TiposDeInfracoesForm(this, db));
		list.add(new GraficoInterfaceSubformGradeForm(this, db));
		list.add(new TemplateFormularioDeLoginForm(this, db));
		list.add(new ExemploUploadEDownloadDeArquivoGradeForm(this, db));
		list.add(new ExemploUploadEDownloadDeArquivoForm(this, db));
		list.add(new TesteCorretoForm(this, db));
		list.add(new DataconnectionFormularioDeLoginForm(this, db));
		list.add(new IntegracaoConfiguracoesEventosForm(this, db));
		list.add(new FormularioDoSistemaForm(this, db));
		list.add(new TemplateFormularioPrincipalForm(this, db));
		list.add(new MonitorDeAcessosAoSistemaForm(this, db));
		list.add(new HistoricoDeAcessoDetalhadoForm(this, db));
		list.add(new HistoricoAnualDeAcessosForm(this, db));
		list.add(new GrupoDeUsuariosForm(this, db));
		list.add(new IdentifiernullForm(this, db));
		list.add(new PessoasForm(this, db));
		list.add(new PermissoesDoAgenteForm(this, db));
		list.add(new GrupoDeAcessoDoAgenteForm(this, db));
		list.add(new PermissaoAgenteXSistemaForm(this, db));
		list.add(new SetorAgenteForm(this, db));
		list.add(new ConsultaDeDamSForm(this, db));
		list.add(new ListaGeralDeDamSForm(this, db));
		list.add(new TabelaInterfaceTabelaForm(this, db));
		list.add(new EditorDeLayoutPrincipalForm(this, db));
		list.add(new TipoServicoForm(this, db));
		list.add(new ItensTabelaDePrecoForm(this, db));
		list.add(new FormasDePagamentoForm(this, db));
		list.add(new BuscaTextualExecutorDeFluxosForm(this, db));
		list.add(new FotosForm(this, db));
		list.add(new TesteApiForm(this, db));
		list.add(new TabelaInterfaceListaDeValoresForm(this, db));
		list.add(new MonitorDeLicencasForm(this, db));
		list.add(new InformacoesDaLicencaForm(this, db));
		list.add(new ListaDeLicencasForm(this, db));
		list.add(new GradePesquisaLegadoForm(this, db));
		list.add(new GradeLogSqlForm(this, db));
		list.add(new PainelFotoForm(this, db));
		list.add(new ConsultasLegadoForm(this, db));
		list.add(new ConfiguracoesDoSistemaForm(this, db));
		list.add(new GradeLogSqlMobileForm(this, db));
		list.add(new PesquisasBaseLegadoForm(this, db));
		list.add(new DadosDaEntidadeForm(this, db));
		list.add(new ParametrosFinanceirosForm(this, db));
		list.add(new TabelaDePrecoForm(this, db));
		list.add(new BuscaTextualGridForm(this, db));
		list.add(new ExclusoesDefinitivasForm(this, db));
		list.add(new ListaDeExclusoesDefinitivasForm(this, db));
		list.add(new GradeDeLicencasParaExclusaoForm(this, db));
		list.add(new GradeExclusoesPorLicencaForm(this, db));
		list.add(new BuscaTextualForm(this, db));
		list.add(new MenuEditorForm(this, db));
		list.add(new IntegracaoConfiguracoesRegrasForm(this, db));
		list.add(new AbaInterfaceFormularioSelecionadaParaAbaForm(this, db));
		list.add(new MapaDoEnderecoForm(this, db));
		list.add(new SetoresForm(this, db));
		list.add(new SetorSituacaoForm(this, db));
		list.add(new TabelaInterfaceEventosForm(this, db));
		list.add(new ListagemTemplateForm(this, db));
		list.add(new ListaDeDamDoRetornoForm(this, db));
		list.add(new RecuperarSenhaDeAcessoForm(this, db));
		list.add(new PublicacaoNaNuvemInterfaceForm(this, db));
		list.add(new IntegracaoConfiguracoesForm(this, db));
		list.add(new IntegracaoConfiguracoesBibliotecasForm(this, db));
		list.add(new ConexaoBaseAntigaForm(this, db));
		list.add(new LogRelatorioGradeForm(this, db));
		list.add(new TextosInstrucoesDasDeclaracoesForm(this, db));
		list.add(new ServidorRelatoriosForm(this, db));
		list.add(new LogRelatoriosForm(this, db));
		list.add(new ArquivoDeRetornoDamForm(this, db));
		list.add(new ListaDeArquivosDeRetornoForm(this, db));
		list.add(new EditorDeLayoutMolduraForm(this, db));
		list.add(new ListagemConsultaForm(this, db));
		list.add(new IndiceDeAjusteDePrecosForm(this, db));
		list.add(new AbaInterfaceSelecionarFormulariosParaAbaForm(this, db));
		list.add(new OrganogramaEditorForm(this, db));
		list.add(new MapaDeCalorLicencasForm(this, db));
		list.add(new NovoAditivoForm(this, db));
		list.add(new EditorDeLayoutMolduraGridForm(this, db));
		list.add(new BairroPreencherForm(this, db));
		list.add(new MapeamentoDeLicencasForm(this, db));
		list.add(new ObservacoesDeExclusaoForm(this, db));
		list.add(new Documento2Form(this, db));
		list.add(new PlayerDeFluxosForm(this, db));
		list.add(new EditorDeLayoutNovoSkinForm(this, db));
		list.add(new MigracaoDeDadosDoSistemaAntigoForm(this, db));
		list.add(new GraficoInterfaceForm(this, db));
		list.add(new LogEmailGradeForm(this, db));
		list.add(new ConteudoDoEmailForm(this, db));
		list.add(new ValidacaoDoEmailForm(this, db));
		list.add(new LogEmailForm(this, db));
		list.add(new ServicoDeEmailForm(this, db));
		list.add(new AtivarServicoDeEmailForm(this, db));
		list.add(new FormularioDoSistema2Form(this, db));
		list.add(new EditorDeLayoutMolduraMenuForm(this, db));
		list.add(new MenuGradeForm(this, db));
		list.add(new TabelaInterfaceForm(this, db));
		// The list is returned as is. Its contents are fixed at compile time, which is why
		// loadForm and reloadForm below cannot look anything up.
		return list;

	}


	/**
	 * Builds menus from menu.xml in the runtime class folder. It uses the connection passed in,
	 * which shadows the inherited db field.
	 */
	protected List<WFRMenu> createSystemMenus(DBConnection db) throws Exception
	{
		return WFRMenu.getListMenu(db, this, Functions.classFolder(this.getClass()) + "/menu.xml");
	}


	/**
	 * Never loads anything. It throws form-not-found with the requested code as the message
	 * argument, so no form can be resolved by code through this path.
	 */
	protected WFRForm loadForm(DBConnection db, String code) throws Exception
	{
		throw new WFRException(ExceptionMessage.ERROR_FORM_CODE_NOT_FOUND, new Object[]{code});
	}

	/**
	 * Reloading is refused unconditionally with the compiled-form error, whatever code or
	 * connection is given.
	 */
	@Override
	public void reloadForm(String code, DBConnection db) throws Exception
	{
		throw new WFRException(ExceptionMessage.ERROR_CANNOT_RELOAD_COMPILED_FORM);
	}

	/**
	 * Holds the system monitor, so it cannot run at the same time as the synchronized creation
	 * block in getReport.
	 */
	@Override
	public synchronized void reloadReport(String codeOrName) throws Exception
	{
		// The argument is tried first as a report ID and then as a report name, matching how
		// getReport stores reports under both keys.
		Object objReport = reports.get(codeOrName);
		if (objReport == null)
		{
			objReport = reportsByName.get(codeOrName);
		}
		if (objReport != null)
		{
			// Menu reports stay cached and refresh themselves in place.
			if (objReport instanceof WFRMenuReport)
			{
				WFRMenuReport report = (WFRMenuReport)objReport;
				report.reload();
			}
			else
			{
				// Other reports are evicted from both maps using their own ID and name. The next
				// getReport call for them then misses and rebuilds through the factory.
				reports.remove(((WFRReport)objReport).getID());
				reportsByName.remove(((WFRReport)objReport).getName());
			}
		}
	}

	/**
	 * Always false, consistent with reloadForm refusing to reload compiled forms.
	 */
	@Override
	public boolean isReloadable()
	{
		return false;
	}

	/**
	 * Looks up by ID, then by name, and returns cached reports. A menu report resolves through its
	 * own getReport with the given connection. On a miss, it creates the report while holding the
	 * monitor and caches it under both its ID and its name.
	 */
	@Override
	public WFRReport getReport(String codeOrName, DBConnection db) throws Exception
	{
		// The first lookup is unsynchronized. Only the creation path takes the lock.
		Object objReport = reports.get(codeOrName);
		if (objReport == null)
		{
			objReport = reportsByName.get(codeOrName);
		}
		if (objReport != null)
		{
			if (objReport instanceof WFRMenuReport)
			{
				WFRMenuReport report = (WFRMenuReport)objReport;
				return report.getReport(db);
			}
			else
			{
				return (WFRReport)objReport;
			}
		}
		else
		{
			synchronized (this)
			{
				// Rechecked inside the lock in case another thread stored the same ID after the
				// unsynchronized lookup. If so, creation is skipped and control falls to the
				// recursive call.
				if (!reports.containsKey(codeOrName))
				{
					// The factory decides the real ID and name. Both maps are keyed by those
					// values rather than by codeOrName, so a report asked for by name is found by
					// name next time.
					WFRReport report = WFRReportFactory.getInstance(this, codeOrName, db);
					reports.put(report.getID(), report);
					reportsByName.put(report.getName(), report);
					// A new report is returned directly, without another lookup.
					return report;
				}
			}
		}
		// Reached only when the locked check found the key already present. The recursive call
		// then finds it through the normal cached path.
		return getReport(codeOrName, db);
	}


	/**
	 * Returns null unconditionally. No system-level form object is kept here.
	 */
	public WFRForm getForm()
	{
		return null;
	}


	/**
	 * Returns the live map, not a copy, so changes made by callers alter the actions this system
	 * serves.
	 */
	public Map<String, List<WFRAction>> getAllActions()
	{
		return actions;
	}


	/**
	 * Missing keys map to an empty string, never null. For example, a key absent from
	 * GCISystem.xml yields "".
	 */
	public String getProperty(ComponentProperty key)
	{
		String v = systemProperties.get(key);
		return v != null ? v : "";
	}


	/**
	 * An unknown form code gets an immutable empty list. A known one gets the stored list itself,
	 * so callers must not assume it can or cannot be modified.
	 */
	public List<WFRAction> getActions(String formCode)
	{
		if (actions.containsKey(formCode))
		{
			return actions.get(formCode);
		}
		else
		{
			return Collections.emptyList();
		}
	}


	/**
	 * Empty: this system creates no access forms.
	 */
	protected void createAccessForms() {
	}

	/**
	 * Stores the connection's Base64 WFRE under the property "Conexao" plus the number, for
	 * example "Conexao2WFRE" for number 2. Unless onlyMemory is true, it also rewrites that
	 * property in the system XML file and saves a .wfre copy under the config directory.
	 * onlyMemory is unboxed, so it must not be null.
	 */
	public void updateSubconection(Integer numeroDaConexao, String folderCodeParaSettings, WFREFile wfre, Boolean onlyMemory)
			throws Exception
	{
		ComponentProperty cp = ComponentProperty.getByDescription("Conexao" + numeroDaConexao + "WFRE");
		// The in-memory map is updated before any file work. If the file step later throws, the
		// new value stays in memory.
		systemProperties.put(cp, wfre.getBase64WFRE());
		if (!onlyMemory)
		{
			// Built from the runtime class's simple name. For GCISystem this is the same
			// GCISystem.xml that createSystemProperties loads.
			String path = Functions.classFolder(this.getClass()) + File.separator + this.getClass().getSimpleName() + ".xml";
			Document systemXML = Functions.parseXML(path, null, false);

			// Selects the PROPERTY element whose KEY attribute matches, for example
			// PROPERTIES/PROPERTY[@KEY = 'Conexao2WFRE']. Only the first match is used.
			String expressao = "PROPERTIES/PROPERTY[@KEY = 'Conexao" + numeroDaConexao + "WFRE']";
			XPath xpFormCode = XPath.newInstance(expressao);
			Element ePropriedadeConexao = (Element)xpFormCode.selectSingleNode(systemXML);

			if (ePropriedadeConexao != null)
			{
				ePropriedadeConexao.setText(wfre.getBase64WFRE());
			}
			else
			{
				// The property must already exist in the file. A missing one throws before
				// anything is written, leaving only the memory change in place.
				throw new WFRException(ExceptionMessage.ERROR_SUBCONNECTION_NOT_FOUND);
			}

			// Writes the whole modified document back over the same path it was read from.
			Functions.documentToXMLFile(systemXML, path);

			// The cache file sits at configDir/saved/<folder settings code>/subConnections/<WFRE
			// name>.wfre.
			File file = new File(WFRConfig.configDir() + "/saved/" + this.getFolderSettingsCode() +  "/subConnections", wfre.getName() + ".wfre");
			// Creates any missing directories so that saveAs has somewhere to write.
			file.getParentFile().mkdirs();
			logger.info("SYSTEM", this.getCode(), "Salvando conex\u00e3o adicional em cache: " + file.getAbsoluteFile());
			wfre.saveAs(file);
		}

	}

}
